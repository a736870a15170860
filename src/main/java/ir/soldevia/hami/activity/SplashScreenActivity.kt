/*
 * Runs the app's startup screen. It installs the splash screen, deletes cached files whose names
 * start with "image", and plays a Lottie intro animation unless the activity was opened from a
 * notification. onIntroAnimationFinished leads to observeSplash, which asks the ShopViewModel for
 * configs and observes its loaded data. openMainActivity starts MainActivity with the last notice
 * value taken from that data and closes this screen. Hilt is wired in by hand through an
 * ActivityInjector with kind 8, a lazily built ActivityComponentManager and Hilt's default
 * view-model factory.
 */
package ir.soldevia.hami.activity

import app.ixbevio.callbacks.CallbackDispatcher
import app.media.ActionClickListener
import app.splash.SplashCondition
import androidx.viewbinding.ViewBindings
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import observers.ObserverAdapter
import app.splash.CallbackAdapter
import app.animation.AnimationCallbackListener
import ui.binding.ItemHeaderBinding
import ui.binding.ImageButtonBinding
import app.chat.state.AccountViewModel
import app.chat.state.ShopViewModel
import app.story.ActivityInjector
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.model.SplashContainer

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    fun observeSplash() {
        // Configs are requested before the observer is attached, and the observer is tied to this
        // activity's lifecycle.
        splashViewModel.getConfigs()
        splashViewModel.loaded.observe(this, ObserverAdapter(4, CallbackAdapter(5, this)))
    }

    /** Called when the intro animation has played to its end: the configs are asked for then. */
    fun onIntroAnimationFinished() {
        observeSplash()
    }

    fun openMainActivity() {
        // A missing payload, data or lastNotice falls back to DEFAULT_LAST_NOTICE; for example, a
        // payload with null data sends "last_notice" as 0.
        val lastNotice =
            (splashViewModel.loaded.value?.payload as SplashContainer?)?.data?.lastNotice ?: DEFAULT_LAST_NOTICE
        startActivity(
        Intent(this, MainActivity::class.java)
            .putExtra("last_notice", lastNotice))
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    lateinit var binding: ItemHeaderBinding

    /** Set by ActivityInjector once this activity has been injected. */
    @JvmField
    var injected = false

    /**
     * Built on first use, when generatedComponent is first asked for.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 8))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    fun getGeneratedComponent(): Any = generatedComponent()

    /**
     * Hilt's activity factory wraps the default one so that viewModels() can build injected view
     * models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    val splashViewModel by viewModels<ShopViewModel>()
    private val mainViewModel: AccountViewModel by viewModels()
    companion object {
        const val DEFAULT_LAST_NOTICE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 12 (API 31) and up the platform splash-screen handler is used; older versions
        // use the compat handler.
        // The splash screen is installed and its condition set before super.onCreate.
        val splashScreen = installSplashScreen()
        // The keep-on-screen condition must be set before super.onCreate, together with the
        // install above.
        splashScreen.setKeepOnScreenCondition(SplashCondition(24))
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.rootLayout as ConstraintLayout)
        // listFiles returns null when the directory cannot be read, hence the null check; matching
        // files are deleted on every start.
        val fileList = splashViewModel.getApplication().cacheDir.listFiles()
        if (fileList != null) {
            for (file in fileList) {
                if (file.name.startsWith("image"))
                    file.delete()
            }
        }
        (binding.mainView as MaterialButton).setOnClickListener(ActionClickListener(6, this))
        // From a notification the animation is not started here; an exit-animation listener on the
        // splash screen is set instead.
        if (intent.getBooleanExtra("from_notification", false)) {
            splashScreen.setOnExitAnimationListener(CallbackDispatcher(19, this))
        } else {
            (binding.firstChild as LottieAnimationView).playAnimation()
        }
        (binding.firstChild as LottieAnimationView).addAnimatorListener(AnimationCallbackListener(1, this))
    }

    // Binds the splash layout, failing with the name of the first missing view
    private fun inflateBinding(): ItemHeaderBinding {
        val view = layoutInflater.inflate(2131558446, null, false)
        // id tracks the view being checked, so on failure the exception names it. Two of the five
        // lookups are only checked; the button, animation view and progress bar are kept.
        var id = 2131362066
        val button = ViewBindings.findChildViewById(view, id) as MaterialButton?
        if (button != null) {
            val layout = view as ConstraintLayout
            id = 2131362221
            if ((ViewBindings.findChildViewById(view, id) as ConstraintLayout?) != null) {
                id = 2131362547
                if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                    id = 2131362740
                    val animationView = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
                    if (animationView != null) {
                        id = 2131362971
                        val progressView = ViewBindings.findChildViewById<View>(view, id)
                        if (progressView != null) {
                            val progressBar = progressView as ProgressBar
                            // The progress bar fills both view slots of the ImageButtonBinding,
                            // and the root layout is reused as the binding's root.
                            val progressBinding = ImageButtonBinding(1, progressBar, progressBar)
                            return ItemHeaderBinding(layout, button, animationView, progressBinding, 0)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
