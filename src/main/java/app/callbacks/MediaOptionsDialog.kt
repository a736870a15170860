package app.callbacks

import androidx.appcompat.app.AlertDialog
import app.chat.state.ProfileViewModel
import ir.soldevia.hami.model.MediaModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The post list whose options end in a delete (CallbackDispatcher kind 0): the feed adapter shows
 * the progress dialog while the delete runs and hands the finished action to its listener, as
 * ResultHandler kind 0 does.
 */
typealias MediaOptionsDialog = MediaFeedAdapter

/** The progress dialog shown while a post's delete request runs. */
val MediaFeedAdapter.dialog: AlertDialog
    get() = progressDialog

/** Hands a finished post action ("delete", ...) to the feed's owner. */
fun MediaFeedAdapter.onAction(media: MediaModel, action: String) {
    listener.invoke(media, action)
}

/** Items removed from the seller's list after a delete (CallbackDispatcher kind 1): the view model's inquiry/product removals. */
val ProfileViewModel.inquiryChannel: MutableStateFlow<List<Any>>
    get() = inquiries
