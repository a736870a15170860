package app.common

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import ir.soldevia.hami.model.MediaModel

/**
 * A change made to a post on the device, applied to the paged post lists that are already loaded
 * so they show it without reloading.
 */
sealed interface MediaEdit {
    /**
     * Returns a new PagingData and leaves the given one unchanged, so callers must use the result.
     */
    fun applyTo(data: PagingData<Any>): PagingData<Any>
}

/** The post [id] is gone from the list. */
class RemoveById(val id: Int) : MediaEdit {
    /**
     * Items that are not MediaModel always stay: their cast gives null, which never equals an Int
     * id.
     */
    override fun applyTo(data: PagingData<Any>): PagingData<Any> =
        data.filter { (it as? MediaModel)?.id != id }
}

/** The post with [media]'s id now reads as [media]. */
class MediaUpdate(val media: MediaModel) : MediaEdit {
    override fun applyTo(data: PagingData<Any>): PagingData<Any> =
        data.map { if ((it as? MediaModel)?.id == media.id) media else it }
}

/** [media] is in the list, at the top, once. */
class ReplaceMedia(val media: MediaModel) : MediaEdit {
    /**
     * Filtering first keeps the post from showing twice when it is already loaded further down.
     */
    override fun applyTo(data: PagingData<Any>): PagingData<Any> =
        data.filter { (it as? MediaModel)?.id != media.id }.insertHeaderItem(item = media)
}
