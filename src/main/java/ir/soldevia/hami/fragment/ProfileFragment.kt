/*
 * Builds a profile screen from a tab pager, an auto-scrolling banner and a page fetch from
 * ProfileViewModel. onViewCreated drops the shop tab for users without a shop and binds the pager
 * and tab titles from the same list. It then schedules the banner task on a main-thread handler
 * and calls observeChatState. onDestroyView removes the task, so it does not run after the view is
 * gone.
 */
package ir.soldevia.hami.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import app.media.ActionClickListener as BannerClickListener
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ProfileBinding as FragmentProfileBinding
import extensions.showToast
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ChatDialog
import observers.ObserverAdapter as ObserverWrapper
import app.story.StoryPagerAdapter2
import tasks.AutoScrollTask
import app.ui.BaseBindingFragment2
import ui.EditTab
import app.ui.FragmentEventHandler
import ui.OrdersTab
import app.ui.ProfileBindingInflater.Companion.instance as ProfileBindingInflater
import ui.ShopTab
import ui.StatisticsTab
import app.chat.state.NotificationViewModel
import app.chat.state.ProfileViewModel

@AndroidEntryPoint
class ProfileFragment : BaseBindingFragment2<FragmentProfileBinding>(ProfileBindingInflater), View.OnClickListener {

    private val userViewModel: ProfileViewModel by viewModels()

    private val chatViewModel: NotificationViewModel by viewModels()

    /** The same chat view model as [chatViewModel], as its lazy holder (read by the chat badge handlers). */
    val chatViewModelDelegate = viewModels<NotificationViewModel>()

    private val handler = Handler(Looper.getMainLooper())

    var chatDialog: ChatDialog? = null

    private var isRestricted = true

    private val autoScrollTask = AutoScrollTask(6, this)

    /**
     * Each pair holds a title resource and its tab fragment; the pager and the title callback both
     * index this list by position, so they stay aligned only while both use it.
     */
    var tabs = listOf(
        R.string.profile to EditTab(),
        R.string.shop to ShopTab(),
        R.string.statistics to StatisticsTab(),
        R.string.orders to OrdersTab()
    )

    override fun onDestroyView() {
        super.onDestroyView()

        handler.removeCallbacks(autoScrollTask)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Users without a shop don't get the shop tab
        if (myUser.shop == null) {
            // The filter runs before the pager adapter is built, so positions line up: with no
            // shop, position 1 becomes statistics.
            tabs = tabs.filter { it.first != R.string.shop }
        }

        binding.pager.adapter = StoryPagerAdapter2(this, tabs)
        binding.tabs.let { tabLayout ->
            TabLayoutMediator(
                tabLayout,
                binding.pager
            ) { tab, position -> tab.setText(tabs[position].first) }.attach()
        }
        binding.button.setOnClickListener(this)
        handler.postDelayed(autoScrollTask, 4000)
        binding.banner.setOnClickListener(BannerClickListener(26, this))
        binding.banner.changeState(0)

        observeChatState(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.instagram,
            R.id.show_more -> {
                // While isRestricted is set, both buttons stop at a toast and no intent is sent.
                if (isRestricted) {
                    requireContext().showToast(getString(R.string.not_allowed_error))
                    return
                }

                val context = requireContext()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/demo.page"))
                // Pinning the intent to one package means that, without that app, startActivity
                // throws ActivityNotFoundException instead of opening another handler, and the
                // catch turns this into a toast.
                intent.setPackage("com.instagram.android")
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context.showToast(context.getString(R.string.app_not_found))
                }
            }
        }
    }

    fun observeChatState(enabled: Boolean) {
        userViewModel.fetchPage(1)

        // removeObservers drops every observer this view owns, so a repeated call replaces the
        // handler and its enabled flag rather than adding another.
        userViewModel.pageResult.removeObservers(viewLifecycleOwner)
        userViewModel.pageResult.observe(
            viewLifecycleOwner,
            ObserverWrapper(11, FragmentEventHandler(enabled, this, 0))
        )
    }
}
