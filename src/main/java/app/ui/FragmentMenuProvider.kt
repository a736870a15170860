/*
 * Drives the options menu for many different fragments, with the integer type choosing the
 * fragment and its menu. onCreateMenu inflates the menu resource and wires search views.
 * onPrepareMenu runs on each invalidation and sets visibility, enabled state, tint or a toolbar
 * badge from the fragment's current state. onMenuItemSelected navigates, starts uploads, opens
 * dialogs or adds fragments. Type 2 works as a loop: a tap sets isSaving and invalidates the menu,
 * so the next prepare pass shows a progress bar in place of the edit item. Each branch casts the
 * fragment to one concrete class, so a type paired with the wrong fragment throws
 * ClassCastException.
 */
package app.ui

import androidx.core.view.MenuProvider as o_2
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import app.callbacks.DeleteClickListener
import app.callbacks2.MultiCallback
import app.chat.state.NotificationViewModel
import app.chat.state.ProfileViewModel
import app.chat.state.UpdateShopTask
import app.event.Resource
import app.misc.InquiryKind
import app.misc.PreferenceStore
import app.misc.buildMultipartBody
import app.misc.BrowserHelper
import app.misc.textOrEmpty
import app.misc.navigateSafely
import app.network2.ApiClient
import app.story.DialogClickListener
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.AccountChargeFragment
import ir.soldevia.hami.fragment.ChatFragment
import ir.soldevia.hami.fragment.EditMediaFragment
import ir.soldevia.hami.fragment.EditProfileFragment
import ir.soldevia.hami.fragment.MediaFragment
import ir.soldevia.hami.fragment.MyInquiryFragment
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.fragment.ProductFragment
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.ShopFragment
import ir.soldevia.hami.fragment.ShowChatFragment
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.ChatDialog
import java.io.File
import ui.binding.FragmentEditProfileBinding as EditProfileBinding

/**
 * The type picks the fragment class the branches cast to: 0 AccountChargeFragment, 1 ChatFragment,
 * 2 EditMediaFragment, 3 EditProfileFragment, 4 MediaFragment, 5 MyInquiryFragment, 6
 * MyProductFragment, 7 ProductFragment, 8 RepProfileFragment, 9 ShopFragment, 10 ShowChatFragment,
 * and any other value ShowProductFragment.
 */
class FragmentMenuProvider(
    val fragment: BaseBindingFragment2<*>,
    val type: Int
) : o_2 {

    /**
     * Holds the badge from the last type 9 prepare pass, so the next pass can detach it before
     * attaching a new one and badges do not pile up on the toolbar.
     */
    private var notificationBadge: BadgeDrawable? = null
    /**
     * Holds the view lifecycle owner that already observes submitResult, so repeated saves add no
     * more observers; a recreated view has a new owner and registers again.
     */
    private var submitObserverOwner: LifecycleOwner? = null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (type) {
            0 -> {
                menuInflater.inflate(R.menu.wallet_show_menu, menu)
            }

            1 -> {
                menuInflater.inflate(R.menu.chat_menu, menu)
            }

            2 -> {
                menuInflater.inflate(R.menu.edit_menu, menu)
            }

            3 -> {
                menuInflater.inflate(R.menu.edit_menu, menu)
                // Type 3 tints the edit icon once at creation, because unlike type 2 its colour
                // does not depend on the input.
                val fragment = fragment as EditProfileFragment
                val item = menu.findItem(R.id.edit_item)
                // Assumes the edit item in edit_menu has an icon; a null icon throws here.
                val icon = item.icon!!
                val color = ContextCompat.getColor(fragment.requireContext(), R.color.seaBlue)
                // The icon is wrapped before tinting so the tint is applied through
                // DrawableCompat.
                val drawable = DrawableCompat.wrap(icon).apply { setTint(color) }
                item.icon = drawable
            }

            4 -> {
                menuInflater.inflate(R.menu.media_menu, menu)
            }

            5 -> {
                menuInflater.inflate(R.menu.help_and_search_menu, menu)
                val searchView =
                    menu.findItem(R.id.search_item).actionView as SearchView
                // Int.MAX_VALUE removes the SearchView's default width cap, so the expanded search
                // field can span the toolbar.
                searchView.maxWidth = Int.MAX_VALUE
                searchView.queryHint =
                    (fragment as MyInquiryFragment).getString(R.string.search_hint)
                // The fragment itself receives query text, so the fragment class must implement
                // SearchView.OnQueryTextListener; types 6 and 7 follow the same rule.
                searchView.setOnQueryTextListener(fragment)
            }

            6 -> { // my products
                menuInflater.inflate(R.menu.product_menu_layout, menu)
                val searchView =
                    menu.findItem(R.id.search_item).actionView as SearchView
                searchView.maxWidth = Int.MAX_VALUE
                searchView.queryHint =
                    (fragment as MyProductFragment).getString(R.string.search_hint)
                searchView.setOnQueryTextListener(fragment)
            }

            7 -> { // products
                menuInflater.inflate(R.menu.product_menu_layout, menu)
                val productSearch =
                    menu.findItem(R.id.search_item).actionView as SearchView
                productSearch.queryHint =
                    (fragment as ProductFragment).getString(R.string.search_hint)
                productSearch.maxWidth = Int.MAX_VALUE
                productSearch.setOnQueryTextListener(fragment)
            }

            8 -> {
                menuInflater.inflate(R.menu.rep_profile_menu, menu)
            }

            9 -> {
                menuInflater.inflate(R.menu.help_menu, menu)
            }

            10 -> {
                menuInflater.inflate(R.menu.chat_dialog_menu, menu)
            }

            else -> {
                menuInflater.inflate(R.menu.product_menu, menu)
            }
        }
    }

    /**
     * Types 0, 1 and 5 to 7 leave the menu unchanged here, and so do types above 10.
     */
    override fun onPrepareMenu(menu: Menu) {
        when (type) {
            0 -> {

            }

            1 -> {

            }

            2 -> {
                val editItem = menu.findItem(R.id.edit_item)!!
                val fragment = fragment as EditMediaFragment
                // While a save runs, a progress bar takes the place of the edit item's view and
                // the item is disabled. The selection handler sets isSaving and invalidates the
                // menu to reach this branch.
                if (fragment.isSaving) {
                    editItem.actionView = LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.progress_bar, null)
                    editItem.isEnabled = false
                } else {
                    editItem.actionView = null
                    editItem.isEnabled = true
                }

                // The edit item is enabled and tinted seaBlue only when the typed title differs
                // from the model's title. With title "Beach" and input "Beach", it is grey and
                // disabled; with input "Beach 2", it is blue and enabled. The selection handler
                // copies the input into model.title before saving, so just after a tap the two
                // match and the item stays disabled.
                val text = fragment.binding.titleInput.text.toString()
                val newItem = menu.findItem(R.id.edit_item)
                val newIcon = (newItem.icon!!)
                val color = ContextCompat.getColor(
                    fragment.requireContext(),
                    if (fragment.model.title != text) R.color.seaBlue else R.color.gray2
                )
                val drawable = DrawableCompat.wrap(newIcon).apply { setTint(color) }
                newItem.icon = drawable
                newItem.isEnabled = fragment.model.title != text
            }

            3 -> {
                menu.findItem(R.id.edit_item)
            }

            4 -> {
                val removeItem = menu.findItem(R.id.remove_item)
                // Only moderators see the remove item; other users never reach the delete
                // navigation.
                removeItem.isVisible = (fragment as MediaFragment).canModerate()
            }

            5, 6, 7 -> {
            }

            8 -> {
                val fragment = fragment as RepProfileFragment
                val openItem = menu.findItem(R.id.more_item)
                // The more item shows only on someone else's profile, and the not-paid and saved
                // items show only on the user's own profile. The add and remove items keep the
                // visibility set in the menu resource.
                openItem.isVisible = !fragment.isOwnProfile

                val notPaidItem = menu.findItem(R.id.not_paid_item)
                notPaidItem.isVisible = fragment.isOwnProfile

                val savedItem = menu.findItem(R.id.saved_item)
                savedItem.isVisible = fragment.isOwnProfile
            }

            9 -> {
                val fragment = fragment as ShopFragment
                // A null activity or toolbar skips the badge for this pass.
                val toolbarView = (fragment.activity as MainActivity?)?.getToolbar()

                if (toolbarView != null) {
                    // Unseen count is the total notification count minus the count stored in
                    // preferences, which defaults to 0. A total of 7 with 5 seen gives 2, and the
                    // badge shows; 5 with 5 gives 0, and it stays hidden.
                    val newCount =
                        (fragment.storyViewModel.value as NotificationViewModel).notificationCount -
                                fragment.preferences().getInt(
                                    PreferenceStore.SEEN_NOTIFICATION_COUNT,
                                    0
                                )
                    val drawable = BadgeDrawable.create(toolbarView.context)
                    drawable.setBackgroundColor(ContextCompat.getColor(toolbarView.context, R.color.yellow))
                    // The number is cleared, so the badge is a plain yellow dot whatever the
                    // count.
                    drawable.clearNumber()
                    drawable.setVisible(newCount > 0)
                    // A new badge is created on every prepare pass. The old one is captured before
                    // the field is replaced, so the posted block detaches exactly the badge that
                    // was on screen.
                    val oldBadge = notificationBadge
                    notificationBadge = drawable
                    // Detach and attach are posted to the toolbar's queue, so they run after the
                    // current prepare pass and not inside it.
                    toolbarView.post {
                        if (oldBadge != null) {
                            BadgeUtils.detachBadgeDrawable(oldBadge, toolbarView, R.id.notification_item)
                        }
                        BadgeUtils.attachBadgeDrawable(drawable, toolbarView, R.id.notification_item)
                    }

                }
            }

            10 -> {
                val fragment = fragment as ShowChatFragment

                // Each flag is true only when a ChatDialog payload exists with pending or locked
                // equal to false. A null resource or payload yields null, and null == false is
                // false, so both items hide until the dialog loads.
                val state =
                    ((fragment.chatViewModel().dialog.value as Resource?)?.payload as ChatDialog?)?.pending == false
                val state2 =
                    ((fragment.chatViewModel().dialog.value as Resource?)?.payload as ChatDialog?)?.locked == false
                ((fragment.chatViewModel().dialog.value as Resource?)?.payload as ChatDialog?)?.type

                val answerItem = menu.findItem(R.id.answer_item)
                // The answer item needs an empty member list and the request item needs at least
                // one member, so the two are never visible together.
                answerItem.isVisible =
                    state2 && state && fragment.memberIds().isEmpty()

                val requestItem = menu.findItem(R.id.request_item)
                requestItem.isVisible =
                    state2 && state && fragment.memberIds()
                        .any { it != fragment.currentUser().id.toString() }
            }
        }
    }

    /**
     * Every branch returns true, so the host treats every selection as handled, even ids that no
     * branch acts on.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (type) {
            0 -> {
                // Only charge_item acts; any other id is consumed with no effect.
                if (menuItem.itemId == R.id.charge_item) {
                    (fragment as AccountChargeFragment).findNavController()
                        .navigateSafely(
                            R.id.menu_account_charge_to_menu_account_change,
                            null
                        )
                }

                true
            }

            1 -> {
                if (menuItem.itemId == R.id.help_item) {
                    // Opens the chat help page in a browser through BrowserHelper; type 5 opens
                    // the same page.
                    BrowserHelper.openUrl(
                        (fragment as ChatFragment).requireContext(),
                        "https://help.example/app/chat/help"
                    )
                }

                true
            }

            2 -> {
                if (menuItem.itemId == R.id.edit_item) {
                    val fragment = fragment as EditMediaFragment
                    // The flag is set before invalidating, so the prepare pass that follows sees
                    // isSaving and shows the progress bar before the request is queued.
                    fragment.isSaving = true
                    fragment.requireActivity().invalidateOptionsMenu()
                    // Stores the typed title in the model, so the request sends the new title and
                    // the prepare comparison reports no pending change.
                    fragment.model.title =
                        fragment.binding.titleInput.text.toString()
                    // touches the client so that it is initialized
                    ApiClient.getService()
                    val media = fragment.model
                    // A null title is sent as an empty string. The response goes asynchronously to
                    // MultiCallback together with the fragment.
                    ApiClient.getService().updateMediaTitle(media.id, media.title.orEmpty())
                        .enqueue(MultiCallback(27, fragment))
                }

                true
            }

            3 -> {
                if (menuItem.itemId == R.id.edit_item) {
                    val fragment = fragment as EditProfileFragment
                    fragment.requireActivity().invalidateOptionsMenu()
                    with(fragment) {
                        // Text fields become empty strings when blank. The image is null when
                        // imagePath is null or empty, and a File otherwise. "_method" carries PUT
                        // as a form field, a method-override convention for multipart posts.
                        val updatedFields = mapOf(
                            "email" to (binding as EditProfileBinding).emailInput.textOrEmpty,
                            "phone" to (binding as EditProfileBinding).phoneInput.textOrEmpty,
                            "link" to (binding as EditProfileBinding).linkInput.textOrEmpty,
                            "description" to (binding as EditProfileBinding).descriptionInput.textOrEmpty,
                            "image" to imagePath.let { file ->
                                if (file.isNullOrEmpty()) null else File(file)
                            },
                            "_method" to "PUT"
                        )
                        val profileViewModel = this.profileViewModel
                        // A user without a shop sends shop id 0.
                        val shopId = user.shop?.id ?: 0
                        // The cast is unchecked because the image entry can be null, which
                        // Map<String, Any> does not admit; at runtime the null value passes
                        // through unchanged.
                        @Suppress("UNCHECKED_CAST")
                        val bodyParts =
                            (updatedFields as Map<String, Any>).buildMultipartBody()
                        // The upload runs in the view model's scope, so it keeps going if the
                        // fragment's view is destroyed and stops only when the view model is
                        // cleared.
                        profileViewModel.viewModelScope.launch(
                            block = UpdateShopTask(shopId, profileViewModel, bodyParts, null)
                        )
                        if (submitObserverOwner !== viewLifecycleOwner) {
                            submitObserverOwner = viewLifecycleOwner
                            profileViewModel.submitResult.observe(
                                viewLifecycleOwner,
                                Observer(EditProfileObserver(this, 1))
                            )
                        }
                    }
                }

                true
            }

            4 -> {
                // Any id other than remove_item is consumed with no effect.
                if (menuItem.itemId == R.id.remove_item) {
                    (fragment as MediaFragment).findNavController()
                        .navigateSafely(
                            R.id.menu_media_to_menu_media_delete,
                            null
                        )
                }

                true
            }

            5 -> {
                if (menuItem.itemId == R.id.help_item) {
                    BrowserHelper.openUrl(
                        (fragment as MyInquiryFragment).requireContext(),
                        "https://help.example/app/chat/help"
                    )
                }
                true
            }

            // Search in types 6 and 7 goes through the query listener set at creation, so every
            // selection here is simply consumed.
            6, 7 -> {
                true
            }

            8 -> {
                val fragment = fragment as RepProfileFragment
                // Ids with no branch below are ignored but still reported as handled.
                when (menuItem.itemId) {
                    R.id.add_item -> {
                        fragment.findNavController().navigateSafely(R.id.menu_profile_to_add_product, null)
                    }

                    R.id.remove_item -> {
                        // SavedMediaFragment2 is added into repProfileContainer on the child
                        // manager and pushed on the back stack, so Back removes it.
                        val childFragmentManager = fragment.childFragmentManager
                        val savedMediaFragment = SavedMediaFragment2()
                        val tag = SavedMediaFragment2::class.java.simpleName
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.add(R.id.repProfileContainer, savedMediaFragment, tag)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }

                    R.id.saved_item -> {
                        fragment.findNavController().navigateSafely(
                            R.id.menu_profile_to_menu_active_chat_inquiry,
                            null
                        )
                    }

                    R.id.not_paid_item -> {
                        fragment.findNavController().navigateSafely(
                            R.id.menu_profile_to_menu_revoke_chat_inquiry,
                            null
                        )
                    }

                    R.id.more_item -> {
                        // ProfileFragment2 gets the profile from the story view model before it is
                        // added.
                        val profile = fragment.storyViewModel.profile
                        val profileFragment = ProfileFragment2()
                        profileFragment.profile = profile
                        // Throws when the fragment has no activity.
                        val activity = (fragment.activity as AppCompatActivity?)!!
                        val tag = ProfileFragment2::class.java.simpleName
                        val transaction =
                            activity.supportFragmentManager.beginTransaction()
                        // Container id 0 adds the fragment without placing it in any view
                        // container. commitAllowingStateLoss does not throw after state is saved,
                        // but the transaction may be lost if the activity is restored.
                        transaction.add(0, profileFragment, tag)
                        transaction.commitAllowingStateLoss()
                    }
                }
                true
            }

            9 -> {
                if (menuItem.itemId == R.id.notification_item) {
                    (fragment as ShopFragment).findNavController()
                        .navigateSafely(
                        R.id.menu_shop_to_menu_notification,
                        null
                    )
                }
                true
            }

            10 -> {
                val fragment = fragment as ShowChatFragment

                // The answer and request items both start a regular inquiry; the boolean is true
                // for answer and false for request.
                when (menuItem.itemId) {
                    R.id.answer_item -> {
                        fragment.startInquiry(InquiryKind.REGULAR, true)
                    }

                    R.id.request_item -> {
                        fragment.startInquiry(InquiryKind.REGULAR, false)
                    }

                    R.id.report_item -> {
                        val context = fragment.requireContext()
                        // The dialog calls this listener only from its positive button.
                        val listener = DialogClickListener(4, fragment)
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(R.string.report_title)
                        builder.setMessage(R.string.report_message)
                        // The listener is attached to the yes button; the no button only
                        // dismisses.
                        builder.setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, null).show()
                    }
                }
                true
            }

            else -> {
                // On a ShowProductFragment, moderators get a rejection dialog with a reason field,
                // and everyone else goes to the product delete screen.
                if (menuItem.itemId == R.id.more_item) {
                    val fragment = fragment as ShowProductFragment
                    if (fragment.canModerate()) {
                        val container = LinearLayout(fragment.requireContext()).apply {
                            layoutParams =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            // fails early when the fragment is detached
                            fragment.requireContext()
                            // Converts 16 dp to pixels with the system display density; a density
                            // of 3.0 gives 48 px of padding on each side.
                            val padding = (16 * Resources.getSystem().displayMetrics.density).toInt()
                            setPadding(padding, 0, padding, 0)
                        }
                        val editText = EditText(fragment.requireContext()).apply {
                            setHint(R.string.write_rejection_reason)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            layoutParams =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                        }
                        container.addView(editText)
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setTitle(R.string.are_you_sure_inquiry_reject)
                        builder.setView(container)
                            .setPositiveButton(R.string.done, DeleteClickListener(4, editText, fragment))
                            .create().show()
                    } else {
                        fragment.findNavController().navigateSafely(
                            R.id.menu_product_to_product_delete,
                            null
                        )
                    }
                }

                true
            }
        }

    /**
     * Closing the menu needs no handling in any type.
     */
    override fun onMenuClosed(menu: Menu) {
    }
}
