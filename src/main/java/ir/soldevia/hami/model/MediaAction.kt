package ir.soldevia.hami.model

/**
 * Wraps the single media item a create call returns under the response's "data" key.
 */
data class MediaAction(val data: MediaModel)
