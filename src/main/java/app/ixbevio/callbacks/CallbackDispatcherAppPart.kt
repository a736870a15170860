package app.ixbevio.callbacks

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import app.gallery.AttachmentGalleryFragment
import app.listeners.AdapterListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.fragment.ProfileFragment
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.Inquiry
import java.util.ArrayList

/**
 * Serves several callback interfaces at once; [type] selects the behavior
 * for the callbacks that are shared by more than one caller.
 */
class CallbackDispatcher
/**
 * Each interface method casts target to a different class, so type and target must match the
 * callback actually being served.
 */
constructor(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : TabLayoutMediator.TabConfigurationStrategy,
    SplashScreen.OnExitAnimationListener,
    MediaAttachmentGridView.MediaClickListener,
    AdapterListener {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // type picks how the tab is filled; any value not listed treats target as a list indexed
        // by position.
        when (this.type) {
            16 -> {
                val context = target as EditStoryActivity
                val text = context.tabTitles[position]
                // tabTitles holds string resource ids, resolved to text for each tab here.
                tab.setText(context.getString(text))
            }

            25 -> {
                val texts = target as Array<String>
                val text = texts[position]
                tab.setText(text)
            }

            26 -> {
                val inquiry = target as Inquiry
                // The tab gets the inquiry's image at that position as its tag; no text is set.
                tab.tag = inquiry.images[position]
            }

            27 -> {
                val context = target as ProfileFragment
                val text = context.tabs[position]
                // The pair's first is a resource id, read through Number so any boxed integer type
                // converts.
                val textRes = (text.first as Number).toInt()
                val finalText = context.getString(textRes)
                tab.setText(finalText)
            }

            else -> {
                // Only ArrayList is checked; the element becomes the tab's tag as is.
                val items = target as ArrayList<*>
                val item = items[position]
                tab.tag = item
            }
        }
    }

    override fun onSplashScreenExit(provider: SplashScreenViewProvider) {
        // The next line lets the Lottie animation play even when system animations are turned off.
        val context = target as SplashScreenActivity
        (context.binding.firstChild as LottieAnimationView).setIgnoreDisabledSystemAnimations(true)
        // Example: start 1000 ms, duration 800 ms and now 1500 ms give a 300 ms delay before
        // PlayerTaskRunnable 9 hides the splash and plays the animation.
        val start = provider.iconAnimationStartMillis
        // Delay is the time left until start + duration; if that moment has already passed, the
        // delay is zero or negative and the runnable is posted to run at once.
        val duration = provider.iconAnimationDurationMillis + start - System.currentTimeMillis()
        (context.binding.firstChild as LottieAnimationView).postDelayed(
            PlayerTaskRunnable(9, provider, context),
            duration
        )
    }

    // Type 12: a media tile picked in the gallery overview sheet goes to the sheet's attachment
    // callback (the grid holder's click, ActionClickListener kind 2, reads the same callback).
    override fun onClick(position: Int) {
        // position is passed unchanged; attachmentCallback must take one Int.
        val fragment = target as AttachmentGalleryFragment
        @Suppress("UNCHECKED_CAST")
        (fragment.attachmentCallback as (Int) -> Any?).invoke(position)
    }

    // Type 15: the comment list reached its end (CommentAdapter's listener) and asks for the next
    // page.
    override fun loadMore() = c()

    // loadMore calls this as well; target must be a CommentActivity.
    fun c() {
        val context = target as CommentActivity
        val adapter = context.commentAdapter
        // The row with viewType 1 is appended at the end and only that position is signalled to
        // the adapter before the list update runs.
        val model = CommentModel(viewType = 1)
        val items = adapter.items
        items.add(model)
        // After the add, size - 1 is the new row: with 10 items, the row lands at position 10.
        context.commentAdapter.h(items.size - 1)
        context.updateCommentList()
    }
}
