package app.ui

import androidx.lifecycle.ViewModelProvider
import app.di.FragmentFieldInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.appcompat.app.AlertDialog
import app.misc.PreferenceStore
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ActivityFragment
import ir.soldevia.hami.model.User

/**
 * Subclasses supply a binding factory; a null result makes onCreateView return no view.
 */
abstract class BaseBindingFragment2<VB : ViewBinding>(
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB?,
) : Fragment() {

    /**
     * Reading binding before onCreateView has succeeded throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    lateinit var dataStore: PreferenceStore
    lateinit var myUser: User
    var progressBar: ProgressBar? = null
    var messageView: TextView? = null
    var contentLayout: LinearLayout? = null
    /**
     * Left unset when the activity's component is not an AppModule, so show() or hide() would then
     * throw.
     */
    lateinit var progressDialog: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding is set only on a non-null result, so the initialization check below detects a
        // null factory result on a first creation.
        inflate(inflater, container, false)?.let { binding = it }
        if (!::binding.isInitialized) return null
        // Progress bar, content layout and retry button are bound only for activity fragments;
        // otherwise they stay null and the loading helpers do nothing for them.
        if (isActivityFragment()){
            val conentId = R.id.progress_bar
            progressBar = binding.root.findViewById(conentId)
            val ui = R.id.layout_content
            contentLayout = binding.root.findViewById(ui)
            // Retry only shows the loading state here; subclasses can override showLoading to also
            // reload.
            contentLayout?.findViewById<MaterialButton>(R.id.button_retry)?.setOnClickListener {
                showLoading()
            }
        }
        val content = R.id.text_message
        // text_message is looked up for every fragment; if absent, messageView stays null.
        messageView = binding.root.findViewById(content)
        return binding.root
    }

    /**
     * Open, so a subclass can opt in to or out of the progress, content and retry views.
     */
    open fun isActivityFragment(): Boolean {
        return (this is ActivityFragment)
    }

    /**
     * Only hides the bar. Content and message visibility are left as they are.
     */
    fun hideProgress() {
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
    }

    open fun showLoading() {
        setLoading(true)
    }

    /**
     * Always hides the message first, then toggles the progress bar and content as opposites.
     */
    fun setLoading(state: Boolean) {
        messageView?.visibility = View.GONE
        if (state) {
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
            if (contentLayout != null) {
                contentLayout?.visibility = View.GONE
            }
        } else {
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            if (contentLayout != null) {
                contentLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Content is hidden in both cases, so hiding the message does not bring content back.
     */
    fun setMessageVisible(visible: Boolean) {
        if (contentLayout != null) {
            contentLayout?.visibility = View.GONE
        }
        if (visible) {
            if (messageView != null) {
                messageView?.visibility = View.VISIBLE
            }
        } else {
            if (messageView != null) {
                messageView?.visibility = View.GONE
            }
        }
    }

    /**
     * Requires myUser to be initialized; a null or empty token counts as no token.
     */
    open fun hasToken(): Boolean {
        // myUser is set in onAttach, so calling this earlier throws.
        return myUser.token != null && myUser.token?.isNotEmpty()!!
    }


    /** Loads the screen again; by default the loading state with [showLoading]. */
    open fun refresh() {
        showLoading()
    }

    /** Pull-to-refresh of screens that listen to their SwipeRefreshLayout: a [refresh]. */
    open fun onRefresh() {
        refresh()
    }

    /**
     * The view-model factory that Hilt's generated base gives an @AndroidEntryPoint fragment: the activity's
     * component builds the app's injected view models; other view models fall back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Field injection that Hilt's generated base gives an @AndroidEntryPoint fragment: the signed-in user and the
     * preferences are the application's singletons, the progress dialog the activity's, and so are the subclass's @Inject fields (the injectable base
     * fills its fragments' fields after this).
     */
    override fun onAttach(context: android.content.Context) {
        // super.onAttach runs first, so activity is attached before the component lookup below.
        super.onAttach(context)
        // The cast throws if the application is not MyApp.
        val app = context.applicationContext as ir.soldevia.hami.MyApp
        // A value that is already set is kept, so a re-attach or an earlier assignment is not
        // overwritten.
        if (!::myUser.isInitialized) myUser = app.user
        if (!::dataStore.isInitialized) dataStore = app.pref
        // The screen's "please wait" dialog is a binding of the activity's component (AppModule.createDialog).
        val activityComponent = (activity as? dagger.hilt.internal.GeneratedComponentManager<*>)?.generatedComponent()
        // Without an AppModule activity component, progressDialog stays unset.
        if (!::progressDialog.isInitialized && activityComponent is app.di.AppModule) progressDialog = activityComponent.createDialog()
        // Runs last, so subclass fields are injected after myUser, dataStore and progressDialog
        // are in place.
        FragmentFieldInjector.inject(this)
    }
}
