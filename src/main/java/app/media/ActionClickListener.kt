/*
 * Routes view clicks to many different screens by pairing a numeric kind with a target object, so
 * one click-listener class serves previews, activities, adapters and fragments. Each click runs
 * one branch of onClick. That branch casts the target to the type its kind expects and calls into
 * it to dismiss, navigate, pop a back stack, retry a load or start playback. Kind and target are
 * fixed at construction, so callers such as ImageFragment, which registers kind 0 with itself,
 * must pass a matching pair. A mismatch only surfaces when the view is clicked.
 */
package app.media

import app.callbacks.MediaFeedAdapter
import app.callbacks.MultiTypeAdapter
import app.gallery.AttachmentGalleryFragment
import comments.CommentActions
import app.story.BaseActivity
import app.ui.BaseBindingFragment
import app.ui.BaseBindingFragment2
import app.ui.CropImageFragment
import app.ui.AddStoryFragment
import app.ui.SavedMediaDetailFragment
import app.misc.BrowserHelper
import app.misc.MediaUtils
import app.misc.navigateSafely
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.activity.ViewMediaActivity
import ui.binding.ProfileBinding
import ui.binding.ViewMediaBinding
import ir.soldevia.hami.fragment.CategoryBottomSheetFragment
import ir.soldevia.hami.fragment.LoginFragment
import ir.soldevia.hami.fragment.MediaFragment
import ir.soldevia.hami.fragment.MyInquiryFragment
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.fragment.PaymentFragment
import ir.soldevia.hami.fragment.ProfileFragment
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.SignupFragment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Kind picks the branch, and the target must be of the type that branch casts to, or a
     * ClassCastException is thrown. A kind not listed does nothing.
     */
    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                val fragment = target as ImageFragment
                // The listener is read from the fragment at click time, so the callback that
                // AttachmentPagerAdapter assigns is the one that runs, even if it was set after
                // this listener was attached.
                fragment.imageClickListener.invoke()
            }

            1 -> {
                // Starts the binding's listView, which must be a VideoView, and then calls
                // setLoading(true); MediaPreparedListener kind 0 later checks the fragment's
                // isLoading to choose which overlay views to show.
                val fragment = target as VideoPreviewFragment
                (fragment.binding!!.listView as android.widget.VideoView).start()
                fragment.setLoading(true)
            }

            3 -> {
                val fragment = target as AttachmentGalleryFragment
                fragment.dismiss()
            }

            4 -> {
                val activity = target as BaseActivity<*>
                activity.showLoading()
            }

            5 -> {
                val activity = target as MainActivity

                // On these two destinations the click only closes the activity's popup window.
                // Anywhere else it goes through the back-press dispatcher, so any enabled back
                // callbacks handle it.
                val topLevelDestinations = setOf(
                    R.id.repProfileFragment,
                    R.id.myProductFragment
                )

                // A null current destination is not in the set, so it takes the back-press path.
                val destinationId = activity.navController.currentDestination?.id
                if (destinationId in topLevelDestinations) {
                    activity.popupWindow.dismiss()
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            6 -> {
                val activity = target as SplashScreenActivity
                activity.observeSplash()
            }

            7 -> {
                val activity = target as ViewMediaActivity
                // The player must already exist, because the non-null assertion throws otherwise;
                // playback is resumed before the container view is hidden.
                activity.player!!.playWhenReady = true
                (activity.binding as ViewMediaBinding).container.visibility = View.GONE
            }

            8 -> {
                val adapter = target as MultiTypeAdapter
                // Removes the trailing item, then notifies at the new size, which equals the
                // removed index. For example, with 5 items index 4 is removed, the size becomes 4
                // and notifyItemRemoved(4) is sent. The host then runs as a Runnable, and a null
                // host skips that step.
                val items = adapter.items as ArrayList<*>
                items.removeAt(items.size - 1)
                adapter.notifyItemRemoved(items.size)
                (adapter.host as Runnable?)?.run()
            }

            9 -> {
                val adapter = target as MediaFeedAdapter
                MediaUtils.cacheBitmapUri(adapter.activity)
            }

            10 -> {
                // The host is cast without a null check, so here it must be a non-null function
                // taking no arguments.
                val adapter = target as MultiTypeAdapter
                (adapter.host as () -> Unit).invoke()
            }

            11 -> {
                val adapter = target as MultiTypeAdapter
                // Clears the placeholder before asking the payment host to reload; with a null
                // host only the placeholder is cleared.
                adapter.setPlaceholder(false)
                (adapter.host as PaymentFragment?)?.loadData()
            }

            12 -> {
                val adapter = target as MultiTypeAdapter
                // Same order as kind 11, but the host retries through CommentActions.
                adapter.setPlaceholder(false)
                (adapter.host as CommentActions?)?.retry()
            }

            15 -> {
                val host = target as AddStoryFragment
                // Pops the back stack of the manager that holds this fragment; kinds 20 and 21 do
                // the same for the crop and saved-media screens.
                host.parentFragmentManager.popBackStack()
            }

            17 -> {
                val fragment = target as BaseBindingFragment<*>
                fragment.hideProgressBar()
            }

            18 -> {
                val fragment = target as BaseBindingFragment2<*>
                fragment.showLoading()
            }

            19 -> {
                val fragment = target as CategoryBottomSheetFragment
                // Back works like undo here: with a null or empty selection the sheet's
                // destination is popped, otherwise only the most recent selection is removed and
                // the sheet stays open.
                val list = fragment
                    .viewModel
                    .selectedItems
                    .value as Collection<*>?

                if (list.isNullOrEmpty()) {
                    fragment.findNavController().popBackStack()
                } else {
                    fragment.viewModel.removeLastSelection()
                }
            }

            20 -> {
                val host = target as CropImageFragment
                host.parentFragmentManager.popBackStack()
            }

            21 -> {
                val host = target as SavedMediaDetailFragment
                host.parentFragmentManager.popBackStack()
            }

            // Kind 28 does the same navigate-up for the signup screen.
            22 -> {
                (target as LoginFragment)
                    .findNavController()
                    .navigateUp()
            }

            23 -> {
                (target as MediaFragment)
                    .findNavController()
                    .navigateSafely(R.id.action_getStream)
            }

            24 -> {
                (target as MyInquiryFragment)
                    .findNavController()
                    .navigateSafely(R.id.action_getStream)
            }

            25 -> {
                val fragment = target as MyProductFragment
                val navController = fragment.findNavController()
                // The settings label is resolved from the fragment's resources and passed as the
                // destination's "title" argument.
                val label = fragment.getString(R.string.settings)

                navController.navigateSafely(
                    R.id.settingsFn,
                    bundleOf("title" to label)
                )
            }

            26 -> {
                val fragment = target as ProfileFragment
                val dialog = fragment.chatDialog

                // Before a chat dialog is known, the click calls observeChatState(true). Once a
                // dialog exists, the same click opens the chat screen for it.
                if (dialog == null) {
                    fragment.observeChatState(true)
                } else {
                    val binding = (fragment.binding as ProfileBinding).rootView
                    // Builds a badge with its number cleared and visibility off, then attaches it
                    // to the profile root view.
                    val badge = BadgeDrawable.create(binding.context).apply {
                        number = 0
                        backgroundColor = ContextCompat.getColor(
                            binding.context,
                            R.color.red
                        )
                        clearNumber()
                        isVisible = false
                    }

                    BadgeUtils.attachBadgeDrawable(badge, binding)

                    // Resets the chat options index to 0 before navigating, then passes the
                    // dialog's id, name, user id and verify flag as navigation arguments.
                    fragment.chatViewModelDelegate
                        .value
                        .updateOptionsIndex(0)

                    fragment.findNavController().navigateSafely(
                        R.id.chatFn,
                        bundleOf(
                            "id" to dialog.id,
                            "title" to dialog.name,
                            "recipient_id" to dialog.userId,
                            "verify" to dialog.verify
                        )
                    )
                }
            }

            27 -> {
                val fragment = target as RepProfileFragment
                val context = fragment.requireContext()
                // The URL is the link view's current text at click time, handed to BrowserHelper
                // together with the fragment's context.
                val url = fragment.getBinding().linkText.text.toString()

                BrowserHelper.openUrl(context, url)
            }

            28 -> {
                (target as SignupFragment)
                    .findNavController()
                    .navigateUp()
            }

        }
    }
}
