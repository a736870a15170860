package app.splash

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.event.Error
import app.event.Loading
import app.event.Success
import app.misc.ToastHelper
import app.story.SplashUpdateDialogJob
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.model.SplashContainer
import kotlinx.coroutines.launch
import ui.binding.ImageButtonBinding

/**
 * Reacts to the splash configuration request of [activity] (kind 5): the progress bar shows while
 * it runs; a failure shows its message and the retry button; a result starts the update check,
 * which then opens the main screen.
 */
class CallbackAdapter(val kind: Int, private val activity: SplashScreenActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding
        // secondChild must be an ImageButtonBinding; its root view serves as the progress
        // indicator.
        val progress = (binding.secondChild as ImageButtonBinding).rootView
        val retry = binding.mainView
        // Any other value, including null, leaves the views as they are.
        when (value) {
            is Loading -> {
                retry.visibility = View.GONE
                progress.visibility = View.VISIBLE
            }
            is Success -> {
                progress.visibility = View.GONE
                // A Success payload must be a SplashContainer, or the cast throws.
                val container = value.payload as SplashContainer
                // Runs in the activity's lifecycle scope, so it is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch(block = SplashUpdateDialogJob(container.data, activity))
            }
            is Error -> {
                progress.visibility = View.GONE
                retry.visibility = View.VISIBLE
                val message = value.tag
                // A null or empty message shows no toast; the retry button still appears.
                if (!message.isNullOrEmpty()) {
                    ToastHelper.makeLongTextToast(activity, message).show()
                }
            }
        }
    }
}
