/*
 * Runs the action picked in a confirmation or options dialog, with viewType choosing what is
 * deleted or done: media, a story, a product, a channel, a story menu choice or a toast. Each case
 * casts target and data to its own types, so a listener built with a pair that does not match its
 * viewType throws ClassCastException only when clicked. Network deletes show a progress dialog
 * first and pass the response to a callback object built with a code and the owning adapter or
 * fragment. Case 1 is a story menu whose second choice opens a second dialog, and that dialog's
 * confirm button is a new listener of case 2.
 */
package app.callbacks

import app.network2.ApiClient

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder
import app.dispatch5.Dispatcher2 as MediaActionCallback
import app.misc.ToastHelper
import app.callbacks2.CallbackDispatcher as ResponseCallback
import observers.ObserverAdapter as FunctionObserver
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModel
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product
import ir.soldevia.hami.model.StoryModel
import kotlinx.coroutines.launch

class DeleteClickListener(val viewType: Int, val target: Any, val data: Any) :
    DialogInterface.OnClickListener {
    /**
     * which is only read in case 1, where it is the index of the chosen menu item; every other
     * case acts the same whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (viewType) {
            0 -> {
                val o = target as MediaFeedAdapter
                val p = data as MediaModel
                // The progress dialog is shown before the request is queued, and this branch never
                // hides it, so the response path must close it.
                o.progressDialog.show()

                val id = p.id
                val handler = ResultHandler(0, o, p)
                ApiClient.getService().deleteMedia(id).enqueue(
                    ResponseCallback(
                        27,
                        handler
                    )
                )
            }

            1 -> {
                val adapter = target as HeaderAdapter
                val holder = data as RecyclerView.ViewHolder
                // The story comes from the adapter's initialIndex, not from the holder; the holder
                // only supplies the position passed along with an edit.
                val model = adapter.stories[adapter.initialIndex]
                when (which) {
                    0 -> {
                        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is
                        // no longer bound, and that value is passed on unchanged.
                        val position = (holder as LoadingOverlayHolder).bindingAdapterPosition
                        adapter.clickListener.invoke(model, position, "edit")
                    }

                    1 -> {
                        // Confirming runs this class again as case 2, with the adapter as target
                        // and the story as data, which matches the casts there.
                        val y = DeleteClickListener(2, adapter, model)
                        val builder = AlertDialogBuilder(adapter.activity)
                        builder.setTitle(R.string.product_delete_story_title)
                        builder.setMessage(R.string.product_delete_story_message)
                        // Cancel has no listener, so it only closes the dialog.
                        builder.setPositiveButton(R.string.action_confirm, y)
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                    }
                }
            }

            2 -> {
                val o = target as HeaderAdapter
                val p = data as StoryModel
                val b = o.loadingDialog
                b.show()
                val id = p.id
                // initialIndex is read when the request is queued, so the callback keeps the index
                // in effect at that moment even if the adapter's index changes before the
                // response.
                val index = o.initialIndex
                ApiClient.getService().deleteStory(id)
                    .enqueue(StoryDeleteCallback(b, o, index))
            }

            3 -> {
                val o = target as MyProductFragment
                val p = data as Product
                o.progressDialog.show()

                val viewModel = o.viewModel
                val id = p.id

                // The delete runs in the view model scope. Its result is read from cityData, observed
                // with the fragment as lifecycle owner; an earlier delete's observer is removed first,
                // so each result is handled once, for this product.
                viewModel.viewModelScope.launch { viewModel.deleteProduct(id) }
                viewModel.cityData.removeObservers(o)
                viewModel.cityData.observe(
                    o,
                    FunctionObserver(
                        11,
                        ResultHandler(1, o, p)
                    )
                )
            }

            // This case sends no request and changes no view; it only shows one of two short
            // toasts in the fragment's context, chosen by whether the EditText is empty.
            4 -> {
                val edit = target as EditText
                val fragment = data as ShowProductFragment
                if (!TextUtils.isEmpty(edit.text.toString())) {
                    ToastHelper.makeShortToast(
                        fragment.requireContext(),
                        R.string.product_rate_message_needed
                    ).show()
                } else {
                    ToastHelper.makeShortTextToast(
                        fragment.requireContext(),
                        "\u0644\u0637\u0641\u0627 \u062a\u062e\u0644\u0641 \u0641\u0631\u0648\u0634\u0646\u062f\u0647 \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f."
                    ).show()
                }
            }

            5 -> {
                val fragment = target as ShowStoryFragment
                val value = data as MediaModel
                fragment.progressDialog.show()

                // This is the same delete call as case 0, but the response goes to a different
                // dispatcher along with the fragment and the media.
                ApiClient.getService().deleteMedia(value.id).enqueue(
                    MediaActionCallback(
                        6,
                        fragment,
                        value
                    )
                )
            }

            else -> {
                // The dialog is dismissed before the channel request starts. The channel list's
                // view model deletes the channel (its cid holds the type and the id) and reports
                // the result to the list.
                dialog.dismiss()
                // Any viewType outside 0 to 5 lands here, so such a listener must be built with a
                // ChannelListViewModel and a Channel.
                val userData = target as ChannelListViewModel
                val channel = data as Channel
                userData.deleteChannel(channel)
            }
        }
    }
}
