package app.story

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.media.ActionClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * What Hilt's generated activity bases held: the activity's component, made on first use, and
     * the flag that makes each activity's ActivityInjector fill its fields only once.
     */
    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    fun getGeneratedComponent(): Any = generatedComponent()

    /** View models made with `by viewModels()` come from the Hilt view-model component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    lateinit var binding: B

    lateinit var toolbarView: MaterialToolbar

    lateinit var connectionView: LinearLayout

    /**
     * The "nothing here" text of the connection include, bound with the retry views; null for
     * layouts whose connection views come without it.
     */
    var emptyView: View? = null

    lateinit var progressBar: ProgressBar

    lateinit var dialog: AlertDialog

    abstract fun createBinding(): B

    /** Returns the toolbar title, either as a [String] or as a string resource id. */
    abstract fun getTitleValue(): Any?

    open fun shouldShowToolbar(): Boolean {
        // Story creation uses its own layout, so it gets no toolbar by default.
        return this !is CreateStoryActivity
    }

    open fun shouldShowConnectionView(): Boolean {
        return false
    }

    open fun showBackButton(): Boolean = true

    fun setToolbarTitle(title: String?) {
        val actionBar = supportActionBar
        // Falls back to writing the toolbar directly when no support action bar is set; that
        // requires the toolbar to have been initialised.
        if (actionBar != null) {
            actionBar.setTitle(title)
        } else {
            toolbarView.title = title
        }
    }

    final override fun setTitle(@StringRes title: Int) {
        setToolbarTitle(getString(title))
    }

    open fun showLoading() {
        setConnectionVisible(false)
        setProgressVisible(true)
    }

    fun setProgressVisible(visibility: Boolean) {
        progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setConnectionVisible(visibility: Boolean) {
        connectionView.visibility = if (visibility) View.VISIBLE else View.GONE
        // Showing or hiding the retry view always hides the progress bar, so showLoading has to
        // turn progress back on afterwards.
        setProgressVisible(false)
    }

    fun setEmptyVisible(visibility: Boolean) {
        emptyView?.visibility = if (visibility) View.VISIBLE else View.GONE
        // Like the retry view, the empty text takes the progress bar's place.
        setProgressVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the current orientation so a rotation does not recreate the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        binding = createBinding()
        setContentView(binding.getRoot())
        if (shouldShowToolbar()) {
            // Activity layouts carry the toolbar under one of the app's two toolbar ids (toolbar,
            // or toolBar as in the rating screen).
            toolbarView = (findViewById<MaterialToolbar>(R.id.toolbar) ?: findViewById<MaterialToolbar>(R.id.toolBar))!!
            setSupportActionBar(toolbarView)
            var actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showBackButton())
            }
            val title = getTitleValue()
            if (title is String) {
                setToolbarTitle(title)
            } else if (title is Int) {
                // A resource id of 0 clears the title instead of being looked up.
                setToolbarTitle(if (title != 0) getString(title) else null)
            }
        }
        // The progress and retry views are bound only when requested; the loading and connection
        // helpers fail for activities that leave this false.
        if (shouldShowConnectionView()) {
            progressBar = findViewById(R.id.progress)
            connectionView = findViewById(R.id.retryLayout)
            emptyView = findViewById(R.id.emptyView)
            connectionView.findViewById<MaterialButton>(R.id.retry).setOnClickListener(ActionClickListener(4, this))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            // The toolbar up arrow behaves the same as the back button.
            onBackPressed()
            return true
        }
        return false
    }
}
