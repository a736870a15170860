/*
 * Routes View clicks for several library widgets through one listener: kind picks a branch, and
 * target is cast to the object that branch needs. Most branches only forward the click to a
 * callback the target holds, passing along its attachment, command, user, member or reaction.
 * Kinds 6 and 8 edit the attached text field, and kind 10 removes a graphic from a story canvas.
 * Every kind without its own branch falls to the last branch, which casts target to
 * UserReactionViewHolder, so target must match the kind or the cast throws.
 */
package app.ui

// Split off app.ui.ClickDispatcher (an R8 merge of many small click lambdas). Left out of the
// build: these kinds are click lambdas of library classes that the served libraries hold
// (Stream ui-components: attachment picker, message composer, message list, gallery, options
// dialog, members and reactions; Material: text field end icons and the date picker;
// photoeditor: the remove button of an added view). Only app kinds stay in ClickDispatcher.

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import attachmentpicker.AddAttachmentHolder
import attachmentpicker.MediaAttachmentHolder
import attachmentpicker.SelectedAttachmentItem
import app.ixbevio.callback.CallbackDispatcher
import chatactions.ActionPanel
import common.ClickCallback
import dialogs.DialogOption
import dialogs.OptionsDialog
import filepreview.FileAttachmentHolder
import gallery.GalleryPageHolder
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.UserReactionsView
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.fragment.VerificationFragment
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import java.util.Stack
import members.MemberViewHolder
import messagefooter.FooterCallback
import messagefooter.FooterViewHolder
import messageinput.InputModeHeader
import messageinput.SendButtonView
import messageinput.SuggestionViewHolder
import messagelist.ListScrollEvent
import messagelist.MessageListEventSender
import reactiondialog.UserReactionClickHandler
import reactions.ReactionViewHolder
import storyeditor.StoryCanvasController
import storyeditor.StoryViewType
import storygraphic.StoryGraphic
import textinput.ClearTextIcon
import textinput.DropdownIcon
import textinput.PasswordToggleIcon
import userreactions.UserReactionViewHolder

/**
 * Kind and target are fixed at construction; the secondary constructor always builds kind 23 with
 * the dialog as target.
 */
class ClickDispatcherLibraryPart(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    // The option is not kept; the dialog's listener is always invoked with null.
    constructor(dialog: OptionsDialog, option: DialogOption) : this(23, dialog)

    /**
     * The suppression covers the casts to ArrayList<Any?> and Stack<Any?> in kind 10, which cannot
     * be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as ActionPanel).onActionClick()
            2 -> {
                val holder = target as FileAttachmentHolder
                holder.clickListener.invoke(holder.attachment)
            }
            3 -> (target as AddAttachmentHolder).clickListener.invoke()
            4 -> {
                val holder = target as MediaAttachmentHolder
                holder.clickListener.invoke(holder.attachment)
            }
            5 -> {
                val item = target as SelectedAttachmentItem
                // binding must be set when clicked, or !! throws; the remove handler gets the root
                // view and a CallbackDispatcher of kind 18 wrapping the item.
                val binding = item.binding!!
                val root: ConstraintLayout = binding.root
                val callback = CallbackDispatcher(18, item)
                item.removeHandler.onRemove(root, callback)
            }
            6 -> {
                val icon = target as ClearTextIcon
                val editText: EditText? = icon.editText
                // Without an attached EditText nothing happens and the icon is not refreshed.
                if (editText != null) {
                    val text: Editable? = editText.text
                    text?.clear()
                    icon.refreshIcon()
                }
            }
            7 -> (target as DropdownIcon).toggleDropdown()
            8 -> {
                val icon = target as PasswordToggleIcon
                val editText2: EditText? = icon.editText
                if (editText2 != null) {
                    // The cursor end is saved before the transformation method is switched and put
                    // back afterwards; this is skipped when the value is negative, as with no
                    // selection.
                    val selectionEnd = editText2.selectionEnd
                    val editText3: EditText? = icon.editText
                    // A field currently masked with PasswordTransformationMethod is unmasked; any
                    // other method, including none, is replaced by the masking one.
                    if (editText3 != null && editText3.transformationMethod is PasswordTransformationMethod) {
                        icon.editText.transformationMethod = null
                    } else {
                        icon.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        icon.editText.setSelection(selectionEnd)
                    }
                    // The icon is refreshed only when an EditText exists, after the selection has
                    // been restored.
                    icon.refreshIcon()
                }
            }
            10 -> {
                val graphic = target as StoryGraphic
                val controller = graphic.controller as StoryCanvasController?
                if (controller != null) {
                    val viewState = controller.viewState
                    val removed = graphic.view as View
                    val addedViews = viewState.addedViews as ArrayList<Any?>
                    // Only a view still listed in addedViews is removed, so a second click on the
                    // same graphic neither removes it nor pushes it onto redoViews again.
                    if (addedViews.contains(removed)) {
                        controller.container.removeView(removed)
                        addedViews.remove(removed)
                        (viewState.redoViews as Stack<Any?>).push(removed)
                        val stories: CreateStoryActivity? = controller.listener
                        if (stories != null) {
                            // The count is taken after removal: with three added views, removing
                            // one reports 2.
                            val num = addedViews.size
                            stories.onViewRemoved(graphic.viewType as StoryViewType, num)
                        }
                    }
                }
            }
            11 -> {
                val holder = target as SuggestionViewHolder
                val listener = holder.clickListener as CallbackDispatcher
                // Kinds 11 and 14 share the holder type and differ only in whether the item is
                // cast to Command or User.
                val command = holder.item as Command
                listener.invoke(command)
            }
            // A null listener makes kinds 12 and 13 ignore the click.
            12 -> (target as InputModeHeader).dismissActionClickListener?.invoke()
            13 -> (target as SendButtonView).sendMessageButtonClickListener?.invoke()
            14 -> {
                val holder = target as SuggestionViewHolder
                val listener = holder.clickListener as CallbackDispatcher
                val user = holder.item as User
                listener.invoke(user)
            }
            15 -> (target as com.google.android.material.datepicker.m_2).y()
            16 -> {
                val sender = target as MessageListEventSender
                val event = ListScrollEvent(true)
                sender.handler.onEvent(event)
            }
            // Kinds 17 and 20 both call a FooterCallback; kind 19 expects a ClickCallback from the
            // same holder field.
            17 -> ((target as FooterViewHolder).callback as FooterCallback).invoke()
            19 -> ((target as FooterViewHolder).callback as ClickCallback).invoke()
            20 -> ((target as FooterViewHolder).callback as FooterCallback).invoke()
            21 -> (target as GalleryPageHolder).controls.toggle()
            23 -> (target as OptionsDialog).onOptionSelected.invoke(null)
            25 -> {
                val holder = target as MemberViewHolder
                val listener = holder.clickListener
                val member: Member = holder.member
                listener.invoke(member)
            }
            28 -> {
                val holder = target as ReactionViewHolder
                val listener = holder.clickListener
                val item = holder.reactionItem
                // The listener receives only the reaction's type, not the whole item.
                listener.onReactionClick(item.type)
            }
            else -> {
                val holder = target as UserReactionViewHolder
                val listener = holder.listener
                val item = holder.userReactionItem
                val reactionListener = (listener.target as UserReactionsView).r
                // With no reaction listener nothing happens. With no message list host the dialog
                // also stays open, and it is dismissed only after the host was given the message,
                // user and reaction.
                if (reactionListener != null) {
                    val handler = reactionListener as UserReactionClickHandler
                    val user: User = item.user
                    val reaction: Reaction = item.reaction
                    val dialog = handler.dialog
                    val host = dialog.messageListHost
                    if (host != null) {
                        val message: Message = dialog.message
                        host.listView.X0.d(message, user, reaction)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
