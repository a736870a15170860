/*
 * Handles the observed results that drive the profile screen, with a selector fixed at
 * construction naming which stream a value comes from. Selector 0 handles a user image result, 1
 * the profile load, 2 an intent to launch, and any other value a request to open a chat. The
 * resource branches share one pattern: Success updates the views, Error ends the progress state,
 * and anything else, null included, is treated as still in progress.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.AdapterCallback
import callbacks.CallbackDispatcher
import app.callbacks.HeaderAdapter
import app.callbacks.ItemClickListener
import app.data.Error
import app.data.Resource
import app.data.Success
import app.list.SpacingItemDecoration
import app.misc.ContextCompatHelper
import app.navigation.navigateSafely
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ProfileAction
import ir.soldevia.hami.model.UserAction
import kotlinx.coroutines.launch

class RepProfileObserver(private val fragment: RepProfileFragment, private val selector: Int)
    : (Any?) -> Unit
{
    override fun invoke(value: Any?) {
        with (fragment)
        {
            when (selector) {
                0 -> {
                    val resource = value as Resource<*>?
                    if (resource is Success<*>) {
                        dialog.dismiss()
                        // A success whose data or inner data is null returns early, after the
                        // dialog has already been dismissed.
                        val data = (resource.data as UserAction?)?.data ?: return
                        // The new image is copied to both the fragment's user and the view model's
                        // profile before rebinding, so both hold the same value.
                        user.image = data.image
                        val profile = profileViewModel.profile
                        profile.image = user.image
                        bindProfile(profile)
                    }
                    else if (resource is Error<*>) {
                        dialog.dismiss()
                        setLoading(false)
                    }
                    else {
                        dialog.show()
                    }
                }
                1 -> {
                    val resource = value as Resource<*>?
                    if (resource is Success<*>) {
                        // Loading is finished before the data check, so a success with no data
                        // still ends the loading state but leaves the views unchanged.
                        finishLoading()
                        val data = (resource.data as ProfileAction?)?.data ?: return
                        // The profile is stored in the view model, and the posts view model takes
                        // the profile id from the fragment's args before the posts list is set up
                        // below.
                        profileViewModel.profile = data
                        postsViewModel.profileId = args.profileId
                        binding.categoryText.text = data.category
                        binding.ratesText.apply {
                            // The star is sized to iconSize on both sides and tinted orange.
                            // setBounds is required because setCompoundDrawables draws with the
                            // bounds already set, unlike the intrinsic-bounds variant.
                            val drawable = context.getDrawable(R.drawable.round_star_15)
                            val size = resources.getDimensionPixelSize(R.dimen.iconSize)
                            drawable?.setBounds(0,
                                0,
                                size,
                                size)
                            drawable?.setTint(ContextCompatHelper.getColor(context, R.color.orange40))
                            setCompoundDrawables(null,
                                null,
                                drawable,
                                null)
                        }
                        binding.ratesText.text = data.rates.toString()
                        binding.ratesCountText.text = getString(R.string.rates_count, data.ratesCount.toString())
                        // Highlights are shown only on the user's own profile, and
                        // noHighlightsText below uses the reverse rule.
                        binding.highlightsLayout.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.progressView.visibility = View.VISIBLE
                        binding.followingText.text = data.followingCount.toString()
                        binding.followersText.text = data.followerCount.toString()
                        binding.postsText.text = data.postCount.toString()
                        setupViews()
                        // The highlight adapter is reset to page 1 with no items before the
                        // profile's highlights are added; each call is skipped when the adapter is
                        // null.
                        highlightAdapter?.isLoading = false
                        highlightAdapter?.page = 1
                        highlightAdapter?.items?.clear()
                        highlightAdapter?.f()
                        // footerState is 0 when every highlight is already present and 2 when more
                        // remain. For example, highlightCount 5 with 5 items gives 0, and with 3
                        // items gives 2.
                        if (data.highlightCount == data.highlight.size) highlightAdapter?.footerState = 0 else highlightAdapter?.footerState = 2
                        // The page goes from 1 to 2, so the adapter reads page 2 once this first
                        // batch is added.
                        highlightAdapter?.let { it.page++ }
                        highlightAdapter?.addItems(data.highlight)
                        binding.highlightsTitle.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
                        binding.noHighlightsText.visibility = if (isOwnProfile) View.GONE else View.VISIBLE
                        bindProfile(data)
                        binding.followButton.setOnClickListener(this)
                        binding.recyclerView.j(SpacingItemDecoration(1))
                        // throws when the fragment is not attached
                        requireContext()
                        binding.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 3))
                        itemClickListener = ItemClickListener(requireActivity(), binding.recyclerView, CallbackDispatcher(9, this))
                        // The coroutine body runs in the fragment's lifecycle scope and is
                        // cancelled when that lifecycle ends.
                        lifecycleScope.launch(block = RepProfileLoadCoroutine(this))
                        binding.recyclerView.setAdapter(postsAdapter.F(HeaderAdapter(AdapterCallback(12, this))))
                        lifecycleScope.launch { RepProfileLoadCoroutine2(fragment) }
                        // Pull-to-refresh is enabled only after a successful load; the loading
                        // branch below disables it again.
                        binding.swipeRefresh.isEnabled = true
                        binding.progressView.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.VISIBLE
                        // Makes the activity rebuild its options menu now that the profile is
                        // known.
                        requireActivity().invalidateOptionsMenu()
                    }
                    else if (resource is Error<*>) {
                        finishLoading()
                        setLoading(false)
                    }
                    else {
                        setLoading(true)
                        // While loading, refreshing is stopped and disabled. The content becomes
                        // INVISIBLE rather than GONE, so it keeps its space in the layout.
                        binding.swipeRefresh.isRefreshing = false
                        binding.swipeRefresh.isEnabled = false
                        binding.progressView.visibility = View.GONE
                        binding.contentLayout.visibility = View.INVISIBLE
                    }
                }
                2 -> {
                    // A null intent throws NullPointerException at the non-null assertion.
                    val intent = value as Intent?
                    intentLauncher.a(intent!!)
                }
                else -> {
                    val resource = value as Resource<*>?
                    if (resource is Success<*>) {
                        dialog.dismiss()
                        // A success with null data dismisses the dialog and does nothing more.
                        val data = (resource.data as ChatDialog?) ?: return
                        // Opens the message screen and passes the chat's id, name, recipient user
                        // id and verify flag as arguments.
                        findNavController()
                            .navigateSafely(
                                R.id.action_nav_message,
                                bundleOf(
                                    "id" to data.id,
                                    "title" to data.name,
                                    "recipient_id" to data.userId,
                                    "verify" to data.verify))

                    }
                    else if (resource is Error<*>) {
                        // The error message is shown in a long Snackbar only when it is non-null
                        // and non-empty; the dialog is dismissed in either case.
                        val message = resource.message
                        message?.let {
                            if (it.isNotEmpty()) {
                                Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                            }
                        }
                        dialog.dismiss()
                    }
                    else {
                        dialog.show()
                    }
                }
            }
        }
    }
}
