package app.listeners

/** Told by a list when its end comes into view, so the next page can be requested. */
interface AdapterListener {
    fun loadMore()
}
