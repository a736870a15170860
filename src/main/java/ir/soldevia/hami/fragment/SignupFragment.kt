/*
 * Shows the signup form in a bottom sheet and wires the fragment into Hilt. On attach it wraps the
 * context and injects the preference store and progress dialog once. Once the view exists, it sets
 * the toolbar, colours one phrase of the terms text and makes it clickable, resets the signup
 * state and observes the result. The signup button validates both fields, stops at the first
 * failure, then shows the progress dialog, copies the text into the view model and calls signup().
 */
package ir.soldevia.hami.fragment

import actions.LinkAction

import observers.ObserverAdapter

import app.results.CallbackDispatcher as ValueHandler

import app.callbacks.LinkSpan as ClickSpan

import ui.binding.FragmentSignupBinding as SignupViewBinding

import app.ui.SignupBindingInflater
import ui.SignupComponentOwner
import app.ui.BaseBindingFragment

import app.di.HiltEntryPoint

import tools.validate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import app.media.ActionClickListener as NavigationClickListener

import dagger.hilt.android.flags.FragmentGetContextFix
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.misc.ActivityHelper as AppUtils

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import events.SignupState

import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

import viewmodel.SignupViewModel

import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import android.content.ContextWrapper

import injection.GeneratedComponentOwner
import dagger.hilt.internal.Preconditions
import app.misc.PreferenceStore

/**
 * The dialog built in onCreateDialog stays fully expanded and cannot be cancelled.
 */
class SignupFragment : BaseBindingFragment<SignupViewBinding>(SignupBindingInflater), View.OnClickListener, GeneratedComponentOwner {
    val signupViewModel by activityViewModels<SignupViewModel>()
    override fun hasToolbar() = true
    /**
     * Hilt wrapper around the host context, created once by ensureComponentContext.
     */
    var componentContextWrapper: ContextWrapper? = null
    /**
     * Holds whether the get-context fix is disabled; when true, getContext returns the wrapper
     * even after detach.
     */
    var contextLoaded = false
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Object()
    var injected = false
    /** The app's preferences, injected on attach. */
    lateinit var dataStore: PreferenceStore
    /**
     * Returns null only while there is no host context and the fix is not disabled.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextLoaded)
            return null
        ensureComponentContext()
        return componentContextWrapper
    }
    fun ensureComponentContext() {
        if (componentContextWrapper == null) {
            componentContextWrapper = ComponentManager.createContextWrapper(super.getContext(), this)
            contextLoaded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }
    /**
     * Double-checked locking over the volatile manager, so at most one manager is created.
     */
    override fun getGeneratedComponent(): Any? {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }
    /**
     * Inflated views get the Hilt-wrapped context through this cloned inflater.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        return localInflater.cloneInContext(ComponentManager.createContextWrapper(localInflater, this))
    }
    /**
     * Both onAttach overloads share the injected flag, so only the first call fetches the
     * preference store and dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            dataStore = (getGeneratedComponent() as SignupComponentOwner as HiltEntryPoint).activityComponent.dataStore()
            progressDialog = (getGeneratedComponent() as HiltEntryPoint).activityComponent.createDialog()
        }
    }
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContextWrapper
        // Fails if the fragment is re-attached to a different activity than the one its wrapper
        // came from.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentContext()
        if (!injected) {
            injected = true
            dataStore = (getGeneratedComponent() as SignupComponentOwner as HiltEntryPoint).activityComponent.dataStore()
            progressDialog = (getGeneratedComponent() as HiltEntryPoint).activityComponent.createDialog()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(2132017733))
        toolbar?.apply {
            navigationIcon = requireContext().getDrawable(2131231043)
            // Navigation taps go to the listener with code 28.
            setNavigationOnClickListener(NavigationClickListener(28, this@SignupFragment))
        }
        binding.signupButton.setOnClickListener(this)
        val textView = binding.termsText
        // Each entry pairs a phrase to find in the terms text with a colour resource and the
        // action run when the phrase is tapped.
        val terms = listOf(Triple(getString(2132018376), 2131099704, LinkAction(16, this)))
        val src = textView.text.toString()
        val spannable = SpannableString(src)
        terms.forEach { t ->
            val sub: String = t.first
            val color: Int = t.second
            val onClick: () -> Unit = t.third
            // indexOf finds only the first occurrence; a phrase that is absent leaves the text
            // plain.
            val startIndex = src.indexOf(sub)
            if (startIndex != -1) {
                val colorValue = ContextCompat.getColor(textView.context, color)
                // Both spans cover the same range: a five-character phrase at index 15 gets spans
                // from 15 up to 20, exclusive.
                spannable.setSpan(ForegroundColorSpan(colorValue), startIndex, startIndex + sub.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ClickSpan(1, onClick), startIndex, startIndex + sub.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = spannable
        // Without LinkMovementMethod, the click span would never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        AppUtils.focusInput(binding.usernameEditText)
        // A fresh SignupState on each view creation keeps an earlier attempt's state from carrying
        // over.
        signupViewModel.state.value = SignupState()
        signupViewModel.result.observe(viewLifecycleOwner, ObserverAdapter(13, ValueHandler(14, this)))
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            2131362080 -> {
                arrayOf(binding.usernameLayout, binding.passwordLayout).forEach {
                    // The return leaves onClick itself, not just the lambda, so an invalid
                    // username stops the check before the password is validated.
                    if (!it.validate(null)) return
                }
                // The progress dialog is shown before signup() starts.
                progressDialog.show()
                signupViewModel.username = binding.usernameEditText.text.toString()
                signupViewModel.password = binding.passwordEditText.text.toString()
                signupViewModel.signup()
            }
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Casting to BottomSheetDialog relies on the base class returning one.
        val bottomSheet = (dialog as SheetDialog).behavior
        // Not cancelable, so back presses and taps outside do not dismiss the sheet; it opens
        // fully expanded.
        isCancelable = false
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
