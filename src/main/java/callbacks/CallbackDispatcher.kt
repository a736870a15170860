/*
 * Dispatches two-argument UI and chat callbacks to handling chosen by an integer kind fixed at
 * construction. Each invoke call casts p1, p2 and target to the types its kind expects. It then
 * mostly builds a Bundle with string keys and navigates through the target fragment's
 * NavController, or opens a confirmation dialog. The selection-sheet kind changes the fragment's
 * selectedIds list and chip views, and the shop-story kind starts a view-model load and registers
 * a LiveData observer. Two chat kinds return values (a launch Intent and a message text), while
 * every other path returns Unit.
 */
package callbacks

import app.dialog.AlertDialogBuilder
import app.callbacks.DeleteClickListener
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import messages.MessageTextProvider
import app.story.DialogClickListener
import app.misc.navigateSafely as navigateTo
import app.ui.ShopStoryActionHandler
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ArchiveMediaFragment
import ir.soldevia.hami.fragment.CategoryBottomSheetFragment
import ir.soldevia.hami.fragment.InquiryFragment
import ir.soldevia.hami.fragment.MediaFragment
import ir.soldevia.hami.fragment.MyInquiryFragment
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.fragment.ProductFragment
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import ir.soldevia.hami.fragment.ShopFragment
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.InquiryUser
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product
import ir.soldevia.hami.model.SelectionItem
import ir.soldevia.hami.model.StoryModel
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.launch
import observers.ObserverAdapter as LiveDataObserver
import app.util.showMessage

/**
 * Routes many two-argument callbacks through one Function2. The kind picks the branch, and each
 * branch casts p1, p2 and the target to the types it expects. A mismatched kind or target throws
 * ClassCastException. (R8 had merged library lambdas into it as well; those kinds are kept
 * verbatim in r8-split/callbacks/CallbackDispatcherLibraryPart.kt, out of the build.)
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "BooleanLiteralArgument", "IDEAssistedMethod")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Unit is the shared return value for every branch that produces no result, including the
        // early exit in kind 11; only kinds 15 and 16 return something else.
        val t = Unit
        // The handled kinds are 2 through 13, 15 and 16. Any other value, such as 1 or 14, matches
        // no branch, and the call returns Unit with no side effects.
        when (kind) {
            2 -> {
                // ArchiveMediaFragment media click
                val media = p1 as MediaModel
                val position = p2 as Int
                val fragment = target as ArchiveMediaFragment
                // Only the position and the fixed type "archived" reach the sheet; the MediaModel
                // itself is not put in the bundle.
                val positionArg = Pair("position", position)
                val typeArg = Pair("type", "archived")
                // Uses plain navigate with null NavOptions, unlike the branches that call
                // navigateTo.
                fragment.findNavController().navigate(R.id.showSheet, bundleOf(positionArg, typeArg), null)
            }
            3 -> {
                // CategoryBottomSheetFragment item click
                val item = p1 as SelectionItem
                val fragment = target as CategoryBottomSheetFragment

                // An item with children only expands in place; the account checks below run only
                // for leaf items.
                if (!item.children.isNullOrEmpty()) {
                    fragment.adapter.showChildren(item)
                } else {
                    // No children
                    val myUser = fragment.user
                    // The checks run in order and the first match wins. An empty or null token
                    // shows the create-account message, an empty or null confirm asks to check the
                    // phone, "complete" opens the category sheet, and any other confirm value goes
                    // to profile editing. Example: token "abc" with confirm "pending" reaches the
                    // last branch.
                    if (myUser.token.isNullOrEmpty()) {
                        showMessage(R.string.create_account)
                    } else if (fragment.user.confirm.isNullOrEmpty()) {
                        // DialogClickListener kind 1 is attached only to the positive button; the
                        // negative button gets no listener.
                        val listener = DialogClickListener(1, fragment)
                        val builder = AlertDialogBuilder(fragment.requireContext())
                        builder.setTitle(R.string.alert_check_phone)
                        builder.setMessage(R.string.dialog_continue)
                        builder.setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, null).show()
                    } else if (fragment.user.confirm == "complete") {
                        // The whole SelectionItem goes into the bundle under "item", so its type
                        // must be one bundleOf accepts, or bundleOf throws
                        // IllegalArgumentException.
                        fragment.findNavController().navigateTo(
                            R.id.showCategoryBottomSheetFragment,
                            bundleOf(Pair("item", item))
                        )
                    } else {
                        // The title is resolved from the fragment's resources here and passed to
                        // the destination as an argument.
                        val title = fragment.getString(R.string.alert_confirm_profile)
                        fragment.findNavController().navigateTo(
                            R.id.editProfileFragment,
                            bundleOf(Pair("title", title))
                        )
                    }
                }
            }
            4 -> {
                // InquiryFragment user action
                val mode = p1 as String
                val user = p2 as InquiryUser
                val targetFragment = target as InquiryFragment

                // Modes other than "profile", "chat" and "select" are ignored.
                when (mode) {
                    "profile" -> {
                        // The profile screen gets userId while the chat screen gets id. Both
                        // receive verify as true only when the verify field equals "complete"
                        // exactly, so null or any other value gives false.
                        targetFragment.findNavController().navigate(
                            R.id.profileFragment,
                            bundleOf(
                                Pair("id", user.userId),
                                Pair("name", user.name),
                                Pair("verify", user.verify == "complete")
                            ), null
                        )
                    }
                    "chat" -> {
                        targetFragment.findNavController().navigateTo(
                            R.id.ChatFragment,
                            bundleOf(
                                Pair("id", user.id),
                                Pair("title", user.name),
                                Pair("verify", user.verify == "complete")
                            )
                        )
                    }
                    "select" -> {
                        // Ids are compared as strings, so an adapter entry is selected only if its
                        // id equals user.id in toString form. Every other entry is cleared, which
                        // leaves a single selection.
                        val id = user.id.toString()
                        val adapter = targetFragment.participantAdapter
                        // With no participant adapter, select mode does nothing.
                        if (adapter != null) {
                            for (u in adapter.users) {
                                u.selected = u.id == id
                            }
                            // A full refresh is used because any row's selected flag may have
                            // changed in the loop above.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            5 -> {
                // MediaFragment media click
                val media = p1 as MediaModel
                val position = p2 as Int
                val targetFragment = target as MediaFragment
                // Same sheet as kind 2, but with type "all".
                targetFragment.findNavController().navigate(R.id.showSheet, bundleOf(
                    Pair("position", position),
                    Pair("type", "all")
                ), null)
            }
            6 -> {
                // MyInquiryFragment inquiry action
                val mode = p1 as String
                val item = p2 as Inquiry
                val targetFragment = target as MyInquiryFragment
                // Only "show" is handled; any other mode string has no effect.
                when (mode) {
                    "show" -> {
                        targetFragment.findNavController().navigateTo(
                            R.id.showInquiryFragment,
                            bundleOf(
                                Pair("id", item.id),
                                Pair("title", item.title)
                            )
                        )
                    }
                }
            }
            7 -> {
                // MyProductFragment product action
                val mode = p1 as String
                val item = p2 as Product
                val targetFragment = target as MyProductFragment
                // "show", "edit" and "delete" are handled; other modes do nothing.
                when (mode) {
                    "show" -> {
                        targetFragment.findNavController().navigateTo(
                            R.id.showProductFragment,
                            bundleOf(
                                Pair("id", item.id),
                                Pair("title", item.title)
                            )
                        )
                    }
                    "edit" -> {
                        // Edit passes the id under "productId", whereas show uses "id".
                        val title = targetFragment.getString(R.string.title_edit_product)
                        targetFragment.findNavController().navigateTo(
                            R.id.editProductFragment,
                            bundleOf(
                                Pair("productId", item.id),
                                Pair("title", title)
                            )
                        )
                    }
                    "delete" -> {
                        // DeleteClickListener gets kind 3, the fragment and the product, and it is
                        // attached only to the positive button.
                        val listener = DeleteClickListener(3, targetFragment, item)
                        val builder = AlertDialogBuilder(targetFragment.requireContext())
                        builder.setTitle(R.string.alert_confirm_delete_post)
                        builder.setMessage(R.string.dialog_descr_delete_post)
                        builder.setPositiveButton(R.string.action_delete, listener).setNegativeButton(R.string.response_register_cancel, null).show()
                    }
                }
            }
            8 -> {
                // ProductFragment product click
                val mode = p1 as String
                val item = p2 as Product
                val targetFragment = target as ProductFragment
                // The mode string is not consulted, so every mode navigates to the detail screen
                // with the product id and title.
                targetFragment.findNavController().navigateTo(
                    R.id.productDetailFragment,
                    bundleOf(
                        Pair("id", item.id),
                        Pair("title", item.title)
                    )
                )
            }
            9 -> {
                // RepProfileFragment media click
                val media = p1 as MediaModel
                val position = p2 as Int
                val targetFragment = target as RepProfileFragment
                // The type is "self" when the fragment's isOwnProfile is true and "user"
                // otherwise.
                targetFragment.findNavController().navigate(R.id.showSheet, bundleOf(
                    Pair("position", position),
                    Pair("type", if (targetFragment.isOwnProfile) "self" else "user")
                ), null)
            }
            10 -> {
                // SavedMediaFragment media click
                val media = p1 as MediaModel
                val position = p2 as Int
                val targetFragment = target as SavedMediaFragment
                targetFragment.findNavController().navigate(R.id.showSheet, bundleOf(
                    Pair("position", position),
                    Pair("type", "saved")
                ), null)
            }
            11 -> {
                // SelectionBottomSheetFragment item toggle
                val item = p1 as SelectionItem
                val isChecked = p2 as Boolean
                val targetFragment = target as SelectionBottomSheetFragment
                val args = targetFragment.args
                val productIds = targetFragment.selectedIds

                // In single-select mode the previous selection is cleared first, even when the
                // tapped item turns out to be a parent, so expanding a parent also drops an
                // earlier choice.
                if (!args.multiple) {
                    productIds.clear()
                }

                // Parents only expand their children and return early, so none of the chip or
                // result logic below runs for them.
                if (!item.children.isNullOrEmpty()) {
                    targetFragment.selectionAdapter.showChildren(item)
                    return t
                }

                if (targetFragment.args.multiple) {
                    if (!isChecked) {
                        val chipGroup = targetFragment.binding.chipGroup
                        // Chips are removed by the id's index in selectedIds, which relies on
                        // chipGroup children staying in the same order as the list. Example: ids
                        // [5, 9] and unchecking 9 gives index 1, removes the second chip and
                        // leaves [5]. An absent id gives -1, and no chip is removed.
                        val index = productIds.indexOf(item.id)
                        if (index != -1) chipGroup.removeViewAt(index)
                        productIds.remove(item.id)
                    } else {
                        productIds.add(item.id)
                        // A checked item appends both its id and its chip at the end, keeping list
                        // and chip order aligned for the removal above.
                        targetFragment.addChip(targetFragment.binding.chipGroup, item)
                    }
                    // These three updates follow the list's emptiness: once the last id is
                    // removed, the container and divider are hidden and confirm is disabled.
                    targetFragment.binding.selectedContainer.visibility = if (productIds.isEmpty()) View.GONE else View.VISIBLE
                    targetFragment.binding.confirmButton.isEnabled = productIds.isNotEmpty()
                    targetFragment.binding.selectedDivider.visibility = if (productIds.isEmpty()) View.GONE else View.VISIBLE

                    val recyclerView = targetFragment.binding.recyclerView
                    // The cast assumes the recycler view's layout params are CoordinatorLayout
                    // ones; otherwise it throws ClassCastException.
                    val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                    // Reads the visibility set just above, so the bottom margin is the large
                    // padding while chips are shown and 0 once the list is empty.
                    val bottomMargin = if (targetFragment.binding.selectedContainer.visibility == View.VISIBLE) {
                        recyclerView.resources.getDimensionPixelSize(R.dimen.common_large_padding)
                    } else 0
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin)
                } else {
                    // The list was cleared above in this mode, so when sendResult runs the list
                    // holds only this id.
                    productIds.add(item.id)
                    targetFragment.sendResult()
                }
            }
            12 -> {
                // ShopFragment story click
                val story = p1 as StoryModel
                val view = p2 as View
                val targetFragment = target as ShopFragment
                val id = story.id
                val viewModel = targetFragment.homeViewModel
                // Starts loading the story (not the highlight) for this id in the view model's
                // scope, which cancels it when the view model is cleared.
                viewModel.loadStory(id, false)
                // The observer is bound to the fragment's view lifecycle owner, so LiveData stops
                // delivering to it once the view is destroyed. It wraps a ShopStoryActionHandler
                // built from the fragment and the clicked story id, passed to LiveDataObserver
                // with kind 16.
                targetFragment.homeViewModel.storiesData.observe(targetFragment.getViewLifecycleOwner(), LiveDataObserver(16, ShopStoryActionHandler(targetFragment, id) as Function1<Any?, Any?>))
            }
            13 -> {
                // ShowProductFragment product action
                val mode = p1 as String
                val item = p2 as Product
                val targetFragment = target as ShowProductFragment
                when (mode) {
                    "show" -> {
                        targetFragment.findNavController().navigateTo(
                            R.id.relatedProductFragment,
                            bundleOf(
                                Pair("id", item.id),
                                Pair("title", item.title)
                            )
                        )
                    }
                }
            }
            15 -> {
                // Launch intent of this app; the message and channel are not used
                val message = p1 as Message
                val channel = p2 as Channel
                val chatApp = target as MyApp
                // The package manager and launch-intent results are both forced non-null with !!.
                // If the package has no launch activity, getLaunchIntentForPackage returns null
                // and this throws NullPointerException.
                val packageManager = chatApp.getPackageManager()!!
                val launchIntent = packageManager.getLaunchIntentForPackage(chatApp.getPackageName())!!
                // Returns the Intent instead of Unit, so a caller using kind 15 receives the
                // launch intent as the callback's result.
                return launchIntent
            }
            16 -> {
                // Text shown for a message
                val user = p1 as io.getstream.chat.android.models.User
                val message = p2 as Message
                // The cast only checks the target's type and throws ClassCastException when it is
                // not a MessageTextProvider.
                target as MessageTextProvider
                // The result is the message's own text, returned unchanged.
                return message.text
            }
        }
        // Reached by every branch without its own return, and by unknown kinds.
        return t
    }

}
