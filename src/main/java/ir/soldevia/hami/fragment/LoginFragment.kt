/*
 * Bottom-sheet login screen that takes a mobile number. onViewCreated sets the toolbar and its
 * navigation action, wires the submit and register buttons to onClick, opens the keyboard on the
 * mobile field, resets codeState and observes codeData. onClick sends one button id to the web
 * view destination. The other id runs only when the mobile field passes validation: it shows the
 * progress dialog, stores the number on AccountViewModel and launches UserSubmitLambda.
 * onCreateDialog makes the sheet non-cancelable and opens it expanded.
 */
package ir.soldevia.hami.fragment

import app.media.ActionClickListener as ClickHandler
import observers.ObserverAdapter as RefreshHandler
import app.results.CallbackDispatcher
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import ui.binding.FragmentLoginBinding as LoginBinding
import app.ui.BaseBindingFragment
import app.ui.LoginBindingInflater
import app.ui.LoginViewModelSupplier
import kotlinx.coroutines.launch
import app.event.RefreshEvent
import app.misc.navigateSafely
import app.misc.validateNotEmpty
import app.chat.state.AccountViewModel
import app.chat.state.UserSubmitLambda
import app.misc.ActivityHelper
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog

@AndroidEntryPoint
class LoginFragment : BaseBindingFragment<LoginBinding>(LoginBindingInflater), View.OnClickListener {
    /**
     * The view model is created on the first read of value. The three LoginViewModelSupplier
     * instances are cast to the store, factory and extras suppliers that ViewModelLazy expects.
     */
    val loginViewModel = ViewModelLazy(
        AccountViewModel::class,
        LoginViewModelSupplier(this, 0) as () -> ViewModelStore,
        LoginViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        LoginViewModelSupplier(this, 1) as () -> CreationExtras
    )

    @Inject lateinit var activeUser: User

    override fun hasToolbar(): Boolean { return true }

    override fun onClick(view: View?) {
        val id = view?.id
        // Three outcomes: the first id navigates; the second id submits only when tilMobile is not
        // empty; any other id, or a failed validation, does nothing.
        if (id == null || id != 2131362079) {
            if (id != null && id == 2131362074 &&
                arrayOf((binding as LoginBinding).tilMobile)[0].validateNotEmpty(null)
            ) {
                progressDialog.show()
                val viewModel = loginViewModel
                // The number is stored on the view model before UserSubmitLambda is launched with
                // that same view model.
                viewModel.value.mobile = (binding as LoginBinding).etMobile.text.toString()
                val value = viewModel.value
                value.viewModelScope.launch(block = UserSubmitLambda(value))
            }
            return
        }
        findNavController().navigateSafely(
            R.id.action_loginFragment_to_webViewFragment,
            null
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // The cast assumes the base class's dialog is a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val behavior = (d as BottomSheetDialog).behavior
        // Back presses and touches outside the sheet do not dismiss it.
        isCancelable = false
        // State 3 is the value BottomSheetBehavior defines as expanded, so the sheet opens fully.
        behavior.state = 3
        return d
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(2132018273))
        val toolbar = this.toolbar
        if (toolbar != null) {
            // Only set when the base class provides a toolbar; without one the navigation icon and
            // its click action are skipped.
            toolbar.navigationIcon = requireContext().getDrawable(2131231043)
            toolbar.setNavigationOnClickListener(ClickHandler(22, this))
        }
        (binding as LoginBinding).btnSubmit.setOnClickListener(this)
        (binding as LoginBinding).btnRegister.setOnClickListener(this)
        // Focuses the mobile field and raises the keyboard as soon as the view exists.
        ActivityHelper.showKeyboard((binding as LoginBinding).etMobile)

        val viewModel = loginViewModel
        // codeState gets a fresh RefreshEvent before codeData is observed, and the observation is
        // tied to viewLifecycleOwner.
        viewModel.value.codeState.setValue(RefreshEvent())
        val loginResult = viewModel.value.codeData
        loginResult.observe(viewLifecycleOwner, RefreshHandler(7, CallbackDispatcher(8, this)))
    }
}
