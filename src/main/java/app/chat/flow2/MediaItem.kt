// Joins androidx.paging.PagingData: the project's paged lists hand PagingData<Any> to its adapters
// (flow2.MediaAdapter is a PagingDataAdapter<Any, ...>), under this name.
package app.chat.flow2

typealias MediaItem = androidx.paging.PagingData<Any>
