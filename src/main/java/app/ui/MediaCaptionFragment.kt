/*
 * Shows a report form for one media item. Clicks on views with the two rate IDs send the matching
 * input's text and mediaId through the API, with a progress dialog shown until the callback runs.
 * A successful reply swaps the loading view for the success view. The fragment also manages its
 * own dependency component: it creates a component manager lazily under a lock, builds a context
 * wrapper on first attach or context request, and fetches the API service once from the singleton
 * component. When the fragment is destroyed inside StoryViewActivity, it marks that activity
 * finished and resumes its story progress.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import android.content.ContextWrapper
import app.di.HiltEntryPoint as FragmentComponentImpl
import app.network2.ApiClient
import app.network2.ApiService
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions as StateChecks
import ir.soldevia.hami.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.model.ResponseModel
import ui.binding.FragmentReportMediaBinding
import ui.binding.StoryViewBinding

class MediaCaptionFragment : BaseBindingFragment<FragmentReportMediaBinding>(ReportMediaBindingInflater.instance!!), View.OnClickListener, Callback<ResponseModel>, GeneratedComponentManager<Any> {
    /**
     * The caller must set this before a report is sent; otherwise the default 0 goes out as the
     * media ID.
     */
    var mediaId = 0
    /**
     * The volatile field and componentLock give double-checked creation, so concurrent calls to
     * generatedComponent build only one manager.
     */
    @Volatile
    var generatedComponentManager: ComponentManager? = null
    val componentLock = Any()
    /**
     * Guards the one-time fetch of componentDependency; both onAttach overloads check and set it.
     */
    var injected = false
    var componentContext: ContextWrapper? = null

    /** The app's API service, injected from the singleton component when the fragment attaches. */
    lateinit var componentDependency: ApiService
    /**
     * Set from a platform flag when the wrapper is built; getContext reads it to decide whether to
     * return null while there is no base context.
     */
    var contextAvailable = false
    override fun hasToolbar(): Boolean {
        return true
    }
    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }
    /**
     * Both branches post the same request and differ only in which input's text is sent; the reply
     * arrives in onResponse or onFailure on this same object.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.ivBadRate) {
            val report = binding!!.firstInput.text.toString()
            progressDialog.show()
            ApiClient.getService().reportMedia(mediaId, report).enqueue(this)
        } else if (view.id == R.id.ivGoodRate) {
            val report = binding!!.secondInput.text.toString()
            progressDialog.show()
            ApiClient.getService().reportMedia(mediaId, report).enqueue(this)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.report))
        binding!!.firstInput.setOnClickListener(this@MediaCaptionFragment)
        binding!!.secondInput.setOnClickListener(this@MediaCaptionFragment)
    }
    /**
     * The activity's binding is cast and dereferenced here, so StoryViewActivity must have its
     * binding set by the time this fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity is StoryViewActivity) {
            val activity = activity as StoryViewActivity?
            activity!!.finished = true
            (activity.binding as StoryViewBinding?)!!.storiesProgress.resume()
        }
    }
    /**
     * Clones the inflater around a component context wrapper, so views inflated for this fragment
     * get that wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater!!.cloneInContext(ComponentManager.createContextWrapper(
            inflater, this))
    }
    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        val responseModel = response.body() as ResponseModel?
        progressDialog.dismiss()
        // An HTTP error, an empty body or an isError reply only dismisses the dialog and leaves
        // the loading view showing.
        if (response.isSuccessful && responseModel != null && !responseModel.isError) {
            binding!!.loadingView.visibility = View.GONE
            binding!!.successView.visibility = View.VISIBLE
        }
    }
    override fun onFailure(call: Call<ResponseModel>, throwable: Throwable) {
        progressDialog.dismiss()
    }
    /**
     * Builds the wrapper only on the first call; later calls, including those from getContext,
     * reuse it.
     */
    private fun ensureInjected() {
        if (componentContext == null) {
            componentContext = ComponentManager.createContextWrapper(super.getContext(), this)
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                super.getContext())
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        if (!injected) {
            injected = true
            componentDependency = ((this.generatedComponent() as MediaCaptionFragmentInjector) as FragmentComponentImpl).singletonComponent.apiService()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails if the cached wrapper belongs to a different activity than the one now attaching.
        StateChecks.checkState(
            componentContext == null || ComponentManager.findActivity(
                componentContext!!) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.")
        ensureInjected()
        if (!injected) {
            injected = true
            componentDependency = ((this.generatedComponent() as MediaCaptionFragmentInjector) as FragmentComponentImpl).singletonComponent.apiService()
        }
    }

    /**
     * Returns null only while the base context is null and the flag is false; otherwise it returns
     * the wrapper instead of the base context.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextAvailable) {
            null
        } else {
            ensureInjected()
            componentContext
        }
    }

    /**
     * Passes the default factory to DefaultViewModelFactories.getFragmentFactory and exposes the
     * factory it returns.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
