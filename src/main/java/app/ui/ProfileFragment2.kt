/*
 * A Hilt-managed fragment that shows a user's rating section and sends a good or bad rating to the
 * server. Clicks routed to onClick call requestRate, which shows the progress dialog and enqueues
 * the request with this fragment as its Callback. onResponse and onFailure both dismiss the
 * dialog, but only an error-free answer marks the profile as rated and swaps the rate layout for
 * the rated one. The profile must be set before the view is created. The context and the injected
 * dialog come from a component wrapper that is built lazily and set up once on attach.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.network2.ApiClient
import app.network2.ApiService
import app.di.HiltEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ProfileModel
import ir.soldevia.hami.model.ResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentUserRateBinding

class ProfileFragment2 : BaseBindingFragment<FragmentUserRateBinding>(UserRateBindingInflater),
    View.OnClickListener, Callback<ResponseModel>, GeneratedComponentManager<Any> {

    /**
     * Wraps the base context so Hilt can resolve fragment bindings; created once in initComponent
     * and returned by getContext.
     */
    var componentContext: ContextWrapper? = null
    /**
     * True when Hilt's getContext fix is disabled; in that case getContext skips its early null
     * return even without a base context.
     */
    var contextReady = false

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Profile being rated. onViewCreated reads it with !!, and requestRate sends its id.
     */
    var profile: ProfileModel? = null
    val lock = Any()
    /**
     * Makes injection happen once per instance, whichever of the two onAttach overloads runs
     * first.
     */
    var componentInjected = false

    /** The injected field: the base's progress dialog, which the rating request shows and its answer dismisses. */
    var dependency: AlertDialog
        get() = progressDialog
        set(value) {
            progressDialog = value
        }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Idempotent: the wrapper is built and the fix flag read only while componentContext is null,
     * so repeated attaches keep the same wrapper.
     */
    fun initComponent() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * onClick passes 1 for a good rating and 0 for a bad one; a null profile sends id 0. The
     * answer arrives through this fragment's onResponse or onFailure.
     */
    fun requestRate(type: Int) {
        progressDialog.show()
        val service = ApiClient.getService()
        val model = profile
        service.rateUser(model?.id ?: 0, type).enqueue(this)
    }

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        // Retrofit's body() is null for non-2xx responses, so the check below tests it together
        // with isSuccessful.
        val responseModel = response.body()
        progressDialog.dismiss()
        // Only an answer without error shows the rating as done; any other outcome just closes the
        // progress dialog.
        if (response.isSuccessful && responseModel != null && !responseModel.isError) {
            val model = profile
            if (model != null) {
                model.isRate = true
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the rate controls are hidden and the rated
            // notice is shown.
            binding.rateLayout.visibility = 8
            binding.ratedLayout.visibility = 0
        }
    }

    /**
     * Returns null only while no base context exists and the fix is enabled; otherwise it returns
     * the Hilt wrapper, building it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        initComponent()
        return componentContext
    }

    /**
     * Hands the base factory to Hilt so this fragment's view models can receive injected
     * dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * inner check stops two threads from both creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Network or conversion failures only close the dialog; both layouts stay as they were.
     */
    override fun onFailure(call: Call<ResponseModel>, tr: Throwable) {
        progressDialog.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponent()
        if (componentInjected) {
            return
        }
        componentInjected = true
        // Replaces the base progress dialog with one created by the activity component, reached by
        // casting the generated component.
        dependency = (generatedComponent() as HistoryMarker as HiltEntryPoint).activityComponent.createDialog()
    }

    /**
     * Dispatches by view id: ivGoodRate sends 1, ivBadRate sends 0, and any other id does nothing.
     */
    override fun onClick(type: View) {
        val id = type.id
        if (id != R.id.ivBadRate) {
            if (id == R.id.ivGoodRate) {
                requestRate(1)
                return
            }
            return
        }
        requestRate(0)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a Hilt context wrapper so views this fragment inflates get a
        // context that can reach its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.history))
        binding.firstRateButton.setOnClickListener(this)
        binding.secondRateButton.setOnClickListener(this)
        // Throws NullPointerException if profile was not set before the view was created.
        val model = profile!!
        // For non-charity profiles, every occurrence of the number_arabic string in the title and
        // description is replaced with number_persian, matching case exactly.
        if (!model.isCharity && binding.titleText.text != null) {
            val binding1 = binding
            val string = binding.titleText.text.toString()
            val string2 = getString(R.string.number_arabic)
            val string3 = getString(R.string.number_persian)
            binding1.titleText.text = string.replace(string2, string3, false)
            val binding2 = binding
            val string4 = binding.descriptionText.text.toString()
            val string5 = getString(R.string.number_arabic)
            val string6 = getString(R.string.number_persian)
            binding2.descriptionText.text = string4.replace(string5, string6, false)
        }
        val model2 = profile!!
        // Shows the rated state at once when the profile was already rated before the view was
        // built.
        if (model2.isRate) {
            binding.rateLayout.visibility = 8
            binding.ratedLayout.visibility = 0
        }
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        val componentContextWrapper = componentContext
        // Fails if the fragment is attached to a different activity than the one its cached
        // wrapper was built for.
        Preconditions.checkState(
            componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) === context,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponent()
        if (componentInjected) {
            return
        }
        componentInjected = true
        dependency = (generatedComponent() as HistoryMarker as HiltEntryPoint).activityComponent.createDialog()
    }
}
