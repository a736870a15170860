// One row of the project's paged lists: app.chat.flow2.MediaAdapter and the feed adapters are
// PagingDataAdapter<Any, ...>, so their rows are plain values (posts, products, inquiries).
package app.ui

typealias MediaItem = Any
