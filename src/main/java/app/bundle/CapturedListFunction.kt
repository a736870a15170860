@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE")

package app.bundle

import androidx.paging.LoadStates
import androidx.paging.PageEvent
import androidx.paging.TransformablePage

/**
 * The cachedPageEvent function of a PagingData built from a fixed list ([kind] 4, as
 * PagingData.from(list) makes it): it answers the list as one refreshed page at offset 0, with no
 * placeholders and idle load states, so a presenter that attaches later shows the same items at
 * once. Other kinds capture no list and have no cached event.
 */
class CapturedListFunction<T : Any, V>(
    private val kind: Int,
    private val captured: V,
) : () -> PageEvent.Insert<T>? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PageEvent.Insert<T>? =
        when (kind) {
            // Only kind 4 holds a list. The cast is unchecked, so a wrong element type fails where
            // items are read. E.g. three items give one page of three at offset 0.
            4 ->
                PageEvent.Insert.Refresh(
                    pages = listOf(TransformablePage(originalPageOffset = 0, data = captured as List<T>)),
                    placeholdersBefore = 0,
                    placeholdersAfter = 0,
                    sourceLoadStates = LoadStates.IDLE,
                    mediatorLoadStates = null,
                )

            else -> null
        }
}
