/*
 * Turns clicks on views of a chat message list and related widgets into calls on listeners, with
 * kind choosing the branch and owner and payload cast to the types that branch expects. Most
 * branches read an attachment, link, user or poll option from a view holder and hand it to a
 * callback. Kind 0 opens a message screen, kind 13 runs a snackbar action and then dismisses the
 * snackbar, and kind 21 flips two footnote views. Kinds without a branch of their own go to the
 * last one, so owner and payload must match the kind or a cast fails.
 */
package app.ui.reactions

// Split off app.ui.reactions.DispatchClickListener (an R8 merge of many click lambdas). Left out
// of the build: these kinds are click lambdas of library classes that the libraries hold
// themselves (Stream ui-components: the message-preview list of its mentions/reactions adapter
// (kind 0, see ReactionAdapter.kt here), attachment, poll option, audio recording, footnote, link,
// file and user clicks of the message list; Material's Snackbar action; Stream push's
// notification-permission snackbar). No app code builds these kinds. The app kinds 1 to 12 and 14
// stay in DispatchClickListener.
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.story.CreateStoryImageTarget
import app.callbacks.AvatarHolder
import app.callbacks.CarouselAdapter
import app.story.EditorTool
import app.callbacks.ImageTitleHolder
import app.callbacks.ColorViewHolder
import app.callbacks.PositionListener
import app.story.EditorToolsAdapter
import app.story.EditorFiltersAdapter
import app.callbacks.SelectorAdapter
import app.callbacks.MediaFeedAdapter
import app.chat.attachments.AttachmentHandler
import app.chat.attachments.AttachmentHandlerB
import app.chat.attachments.AudioHolder
import app.chat.attachments.ItemInfo
import app.chat.attachments.MessageHolderC
import app.chat.attachments.MessageHolderD
import app.chat.attachments.MessageHolderE
import app.chat.binding.PollOptionItemBinding
import app.chat.decorators.ViewBindingHolder3
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import app.chat.messages.MessageHolder
import app.chat.messages.MessageHolderB
import app.chat.attachments.AttachmentUtils
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListListeners
import app.chat.viewholders.ViewBindingHolder4
import app.dialog.AlertDialogBuilder
import app.callbacks.CallbackDispatcher
import ja.burhanrashid52.photoeditor.PhotoFilter
import app.handlers.ReactionTarget
import holders.ImageCardViewHolder
import holders.ProductCardViewHolder
import holders.ProductDetailViewHolder
import app.misc.BrowserHelper
import app.network2.ApiClient
import app.network2.IgnoreResultCallback
import app.ui.MoveToCollectionFragment
import app.ui.SavedMediaDeleteListener
import com.google.android.material.snackbar.Snackbar
import app.dispatch.MultiTypeCallback
import app.tools.ToolType
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import android.graphics.Bitmap
import io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.fragment.CreateProductFragment
import ir.soldevia.hami.fragment.ShopFragment
import ir.soldevia.hami.model.CarouselModel
import ir.soldevia.hami.model.CategoryModel
import ir.soldevia.hami.model.Charge
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.SavedMediaModel
import ir.soldevia.hami.model.SlideModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Both values are fixed at construction; kind 21 is the only branch that accepts a null owner,
 * treating it as a click that does nothing.
 */
class DispatchClickListenerLibraryPart(val kind: Int, val owner: Any?, val payload: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> {
                val adapter = owner as ReactionAdapter
                // A null listener on the adapter ignores the click; otherwise the message's cid
                // and id open MessageListActivity, and requireContext throws if the target
                // fragment is not attached.
                adapter.listener?.let { act ->
                    val message = (payload as MessageItem).message
                    val target = (act as ReactionTarget).fragment
                    val context = target.requireContext()
                    @Suppress("DEPRECATION")
                    target.startActivity(
                        MessageListActivity.createIntent(context, message.cid, message.id),
                    )
                }
            }

            13 -> {
                val snackbar = owner as Snackbar
                val listener = payload as View.OnClickListener
                // The action runs with the clicked view before dispatchDismiss is called, so it
                // executes while the snackbar is still shown.
                listener.onClick(view)
                snackbar.dispatchDismiss(1)
            }

            15 -> {
                // A null attachment ends the click here, while kinds 17 and 18 pass the attachment
                // on without checking it.
                val attachment = (owner as MessageHolder).attachment ?: return
                (payload as CallbackDispatcher).invoke(attachment)
            }

            // Kind 16 passes payload straight through as the attachment, with no null check of its
            // own.
            16 -> {
                (owner as MessageHolderB).onAttachmentClick(payload as Attachment)
            }

            17 -> {
                // Kinds 17 and 18 are identical: owner is the callback and payload the holder, the
                // reverse of kind 15.
                val mess = (payload as MessageHolder).attachment
                (owner as CallbackDispatcher).invoke(mess)
            }

            18 -> {
                val att = (payload as MessageHolder).attachment
                (owner as CallbackDispatcher).invoke(att)
            }

            19 -> {
                val holder = owner as ItemInfo
                val vh = payload as AudioHolder

                // Example: voteCount 5 shows 4 votes when isVoted is true and 6 when it is false;
                // totalVotes is passed unchanged, and isVoted itself is not changed here.
                val delta = if (holder.isVoted) -1 else 1
                vh.updateVotes(holder.voteCount + delta, holder.totalVotes)

                ((vh.binding as PollOptionItemBinding).selectionIcon as AppCompatImageView).let { mic ->
                    mic.isEnabled = mic.isEnabled.not()
                }

                // The option is reported after the vote count and icon have been updated on
                // screen.
                val option = holder.option
                (vh.optionClickListener as CallbackDispatcher).invoke(option)
            }

            20 -> {
                val listener = (owner as AudioRecordingAttachmentsGroupView).attachmentClickListener
                // A null listener ignores the click.
                listener?.onAttachmentClick(payload as Attachment)
            }

            21 -> {
                // Swaps the visibility of the edited label and the edited info.
                if (owner as String? != null) {
                    // Each view flips on its own: a VISIBLE label and a GONE info become GONE and
                    // VISIBLE, but two visible views would both become GONE.
                    val footnote = payload as FootnoteView
                    val editedLabel = footnote.D.editedLabel as TextView
                    val currentLabel = footnote.D.editedLabel as TextView
                    editedLabel.visibility = if (currentLabel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    val editedInfo = footnote.D.editedInfo as TextView
                    val currentInfo = footnote.D.editedInfo as TextView
                    editedInfo.visibility = if (currentInfo.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    editedInfo.invalidate()
                }
            }

            22 -> {
                val hand = owner as MessageHolderC
                // Kinds 22 and 26 hand any non-null attachment to the handler without the upload
                // check of kinds 23 and 27.
                hand.attachment?.let { attachment -> (payload as AttachmentHandler).handle(attachment) }
            }

            23 -> {
                val hand = owner as MessageHolderC
                // The != true test lets a null attachment through, after which the following let
                // does nothing; only an uploading attachment blocks the handler. Kind 27 repeats
                // this for MessageHolderE.
                if (hand.attachment?.let { AttachmentUtils.isUploading(it) } != true) {
                    hand.attachment?.let { attachment -> (payload as AttachmentHandlerB).handleAttachment(attachment) }
                }
            }

            24 -> {
                // When nothing is stored there, the click is ignored before the listeners are
                // looked up.
                val linkDetails = (owner as LinkAttachmentView).p ?: return
                val vh = payload as ViewBindingHolder3
                ((vh.viewHolder as ViewBindingHolder4).listeners as MessageListListeners)
                    .linkClickListener.onLinkClick(linkDetails)
            }

            25 -> {
                val holder = owner as MessageHolderD
                // With no listener on the holder the click is ignored.
                holder.attachmentListener?.let { fileAttachment -> fileAttachment.onAttachmentSelected(payload as Attachment) }
            }

            26 -> {
                (owner as MessageHolderE).attachment?.let { attachment ->
                    (payload as AttachmentHandler).handle(attachment)
                }
            }

            27 -> {
                val hand = owner as MessageHolderE
                if (hand.attachment?.let { AttachmentUtils.isUploading(it) } != true) {
                    hand.attachment?.let { attachment -> (payload as AttachmentHandlerB).handleAttachment(attachment) }
                }
            }

            28 -> {
                val factory = owner as MessageListListeners
                // The holder's data must be a MessageItem; the listener receives that message's
                // user.
                factory.userClickListener.onUserClick(
                    ((payload as BaseMessageItemViewHolder<*>).data as MessageListItem.MessageItem).message.user,
                )
            }

            else -> {
                // Every kind without a branch of its own ends here, passing the handler, the
                // activity and the clicked view to SnackbarNotificationPermissionHandler.a.
                val handler = owner as SnackbarNotificationPermissionHandler
                val act = payload as Activity
                SnackbarNotificationPermissionHandler.a(handler, act, view)
            }
        }
    }
}
