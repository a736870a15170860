/*
 * Reacts to Resource results for one of two profile screens, picked by index: 0 drives a
 * ProfileFragment's chat badge and progress dialog, and any other index drives a
 * RepProfileFragment's story navigation. Success, Error and every other Resource each map to a UI
 * change. The enabled flag picks which widget changes: the progress dialog on the profile screen,
 * or the header adapter versus the avatar on the other. The holder must be of the type that its
 * index expects, or the cast throws.
 */
package app.ui

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.misc.navigateSafely
import app.event.Error
import app.event.Resource
import app.event.Success
import app.loading.LoadingStatus as ProductStatus
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import ir.soldevia.hami.fragment.ProfileFragment
import ir.soldevia.hami.fragment.RepProfileFragment
import app.callbacks.HeaderAdapter
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.StoryAction
import ui.binding.ProfileBinding
import ui.binding.RepProfileBinding

class FragmentEventHandler(private val enabled: Boolean, private val holder: BaseBindingFragment2<*>, private val index: Int) : Function1<Any?, Unit> {

    override fun invoke(resource: Any?) {
        // A null or non-Resource value makes this cast throw.
        resource as Resource
        when (index) {
            0 -> {
                holder as ProfileFragment
                when (resource) {
                    is Success -> {
                        if (enabled) {
                            holder.progressDialog.dismiss()
                        }
                        // A Success with a null payload still dismisses the dialog but leaves the
                        // badge and the stored dialog untouched.
                        val chatDialog = resource.payload as ChatDialog?
                        if (chatDialog != null) {
                            val badgeAnchor = (holder.binding as ProfileBinding).badgeAnchor
                            val unreadCount = chatDialog.unreadCount
                            val context = badgeAnchor.context
                            var drawable = BadgeDrawable.create(context)
                            drawable.setNumber(unreadCount)
                            drawable.setBackgroundColor(ContextCompat.getColor(context, 2131100832))
                            drawable.clearNumber()
                            // With an unread count of 0 the badge is attached but hidden, and it
                            // shows for 1 or more.
                            drawable.setVisible(unreadCount > 0)
                            BadgeUtils.attachBadgeDrawable(drawable, badgeAnchor)

                            // Hands the unread count to the chat view model, then stores the
                            // dialog on the fragment.
                            holder.chatViewModelDelegate.value.updateOptionsIndex(chatDialog.unreadCount)
                            holder.chatDialog = chatDialog
                        }
                    }
                    is Error -> {
                        if (enabled) {
                            holder.progressDialog.dismiss()
                        }
                    }
                    else -> {
                        // Any Resource that is neither Success nor Error shows the dialog, which a
                        // later Success or Error dismisses.
                        if (enabled) {
                            holder.progressDialog.show()
                        }
                    }
                }
            }
            else -> {
                // For any index other than 0, the holder must be a RepProfileFragment.
                val fragment = holder as RepProfileFragment
                when (resource) {
                    is Success -> {
                        // Returns without navigating or resetting anything if the payload or its
                        // data is null.
                        val storyAction = resource.payload as StoryAction? ?: return
                        if (storyAction.data == null) return
                        // With enabled, the header adapter's loading state is cleared if an
                        // adapter exists; without it, the avatar goes back to UNCLICKED.
                        if (enabled) {
                            fragment.headerAdapter?.resetState()
                        } else {
                            fragment.getBinding().avatarView.setStatus(ProductStatus.UNCLICKED)
                        }
                        // Both modes go to the same destination, passing enabled as "highlight",
                        // "profile" as true and the fragment's id argument.
                        NavHostFragment.findNavController(fragment).navigateSafely(
                            2131361883,
                            bundleOf(
                                Pair("highlight", enabled),
                                Pair("profile", true),
                                Pair("id", fragment.args.id)
                            )
                        )
                    }
                    is Error -> {
                        // A failure undoes the same loading mark as a success but stays on this
                        // screen.
                        if (enabled) {
                            fragment.headerAdapter?.resetState()
                        } else {
                            fragment.getBinding().avatarView.setStatus(ProductStatus.UNCLICKED)
                        }
                    }
                    else -> {
                        // Only the avatar shows LOADING, and with enabled set nothing changes
                        // until a Success or Error arrives.
                        if (!enabled) {
                            fragment.getBinding().avatarView.setStatus(ProductStatus.LOADING)
                        }
                    }
                }
            }
        }
    }



}

/** Takes the loading mark off the tapped highlight once its stories answered (HeaderAdapter.clearLoadingState). */
private fun HeaderAdapter.resetState() = clearLoadingState()
