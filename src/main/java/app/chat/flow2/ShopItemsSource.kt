@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE")

package app.chat.flow2

import androidx.paging.PageEvent

/**
 * The single event of a fixed list of items (androidx.paging's PageEvent.StaticList), as
 * PagingData.from(list) emits it: the whole list at once, with no load states of its own.
 */
@Suppress("UNCHECKED_CAST")
fun ShopItemsSource(items: List<Any?>): PageEvent<Any> =
    PageEvent.StaticList(items as List<Any>)
