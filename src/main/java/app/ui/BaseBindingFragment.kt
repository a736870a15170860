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
import androidx.viewbinding.ViewBinding
import androidx.appcompat.app.AlertDialog
import app.sheet.BaseSheetFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CategoryBottomSheetFragment

/**
 * A sheet base class that inflates its ViewBinding through the supplied function. Optional
 * toolbar, progress, retry and empty views are wired up by id.
 */
public abstract class BaseBindingFragment<VB: ViewBinding>(public val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB?) : BaseSheetFragment() {

    lateinit var binding: VB
    protected var toolbar: MaterialToolbar? = null
    protected var retryLayout: LinearLayout? = null
    protected var emptyTextView: TextView? = null
    protected var progressBar: ProgressBar? = null
    lateinit var progressDialog: AlertDialog
    /**
     * By default only CategoryBottomSheetFragment gets a toolbar and the bottom-sheet progress and
     * retry views. Subclasses may override this.
     */
    protected open fun hasToolbar() = this is CategoryBottomSheetFragment
    protected open fun isBottomSheet() = this is CategoryBottomSheetFragment
    protected fun setToolbarTitle(title: String?) {
        toolbar?.title = title
    }

    /**
     * The empty text is always hidden. While loading, the spinner shows in place of the retry
     * layout; otherwise the retry layout shows.
     */
    fun setLoadingState(loading:Boolean) {
        emptyTextView?.visibility=View.GONE
        if (loading) {
            progressBar?.visibility = View.VISIBLE
            retryLayout?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.GONE
            retryLayout?.visibility = View.VISIBLE
        }
    }

    public fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * The default retry only switches back to the loading state. Subclasses add the real reload.
     */
    public open fun onRetry() {
        showLoading()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null result from inflate keeps any earlier binding. If no binding was ever set, no
        // view is created.
        val currentBinding = inflate(inflater, container, false)
        if (currentBinding != null) binding = currentBinding
        if (!::binding.isInitialized) return null
        val view = binding.root
        if (hasToolbar())
            toolbar = view.findViewById(R.id.toolbar)
        if (isBottomSheet()) {
            progressBar = view.findViewById(R.id.progress_bar_controller)
            retryLayout = view.findViewById(R.id.bottom_layout_retry)
            retryLayout?.let {
                val retryButton: MaterialButton? = it.findViewById(R.id.retry_button)
                retryButton?.setOnClickListener {
                    onRetry()
                }
            }
        }
        // Every view is searched for the empty-text view, whichever flags are set. A missing id
        // simply leaves it null.
        emptyTextView = view.findViewById(R.id.empty_text)
        return binding.root
    }

    /** Shows or hides the spinner (the empty text is hidden either way); screens without a spinner keep their own loading views. */
    fun setLoading(loading: Boolean) {
        emptyTextView?.visibility = View.GONE
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The property form of [hasToolbar] that some sheets override; it follows [hasToolbar] by default. */
    protected open val hasToolbar: Boolean
        get() = hasToolbar()

    /** Shows the spinner; sheets that load override it to load again (the retry button calls it through [onRetry]). */
    public open fun showLoading() {
        setLoadingState(true)
    }

    /** Hides the spinner: the screen has nothing to load (or has loaded). */
    fun hideProgress() {
        hideProgressBar()
    }

    /**
     * The view-model factory that Hilt's generated base gives an @AndroidEntryPoint fragment: the activity's
     * component builds the app's injected view models; other view models fall back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /** Hilt's member injection of an @AndroidEntryPoint fragment: its @Inject fields get the app's singletons. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        FragmentFieldInjector.inject(this)
        // Each sheet's generated injector also gives it its screen's progress dialog (as SignupFragment's own
        // injection does); a sheet that injects itself keeps its own.
        val screen = (activity as? dagger.hilt.internal.GeneratedComponentManager<*>)?.generatedComponent() as? app.di.AppModule
        if (!::progressDialog.isInitialized && screen != null) progressDialog = screen.createDialog()
    }
}
