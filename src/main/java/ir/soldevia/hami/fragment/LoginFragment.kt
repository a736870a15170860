package ir.soldevia.hami.fragment

import A8.ClickHandler
import C1.RefreshHandler
import C2.CallbackDispatcher
import E1.ViewModelLazy
import Ia.LoginBinding
import La.BaseBottomSheetFragment
import app.ui.LoginBindingInflater
import app.ui.LoginViewModelSupplier
import Mc.CoroutineBuildersKt
import app.event.RefreshEvent
import Ta.ViewExtensionsKt
import app.chat.state.AccountViewModel
import Wa.LoginJob
import a.ActivityHelper
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import javax.inject.Inject
import u4.BottomSheetDialog

@AndroidEntryPoint
class LoginFragment : BaseBottomSheetFragment(LoginBindingInflater), View.OnClickListener {
    val loginViewModel = ViewModelLazy(
        AccountViewModel::class,
        LoginViewModelSupplier(this, 0),
        LoginViewModelSupplier(this, 2),
        LoginViewModelSupplier(this, 1)
    )

    @Inject lateinit var activeUser: User

    override fun hasHeader(): Boolean { return true }

    override fun onClick(view: View?) {
        val id = view?.id
        // Any id other than the secondary button goes here; only the continue button with a valid
        // input starts login, every other id does nothing.
        if (id == null || id != 2131362079) {
            if (id != null && id == 2131362074 &&
                ViewExtensionsKt.validate(arrayOf((binding as LoginBinding).inputLayout)[0], null)
            ) {
                // The progress dialog is shown before the job starts.
                progressDialog.show()
                val viewModel = loginViewModel
                // The phone is stored on the view model before LoginJob is launched with that view
                // model.
                viewModel.value.phone = (binding as LoginBinding).editText.text.toString()
                val value = viewModel.value
                CoroutineBuildersKt.launch(value.viewModelScope, null, null, LoginJob(value, null), 3)
            }
            return
        }
        // The secondary button opens the web view through navigateSafe.
        ViewExtensionsKt.navigateSafe(
            findNavController(),
            R.id.action_loginFragment_to_webViewFragment,
            null,
            14
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        val behavior = (d as BottomSheetDialog).behavior
        // The sheet cannot be dismissed by tapping outside it or pressing back, so login is left
        // through the toolbar or the buttons.
        isCancelable = false
        // State 3 is the bottom sheet's expanded state, so the sheet opens fully expanded.
        behavior.state = 3
        return d
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(2132018273))
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.navigationIcon = requireContext().getDrawable(2131231043)
            toolbar.setNavigationOnClickListener(ClickHandler(22, this))
        }
        (binding as LoginBinding).btnContinue.setOnClickListener(this)
        (binding as LoginBinding).btnSecondary.setOnClickListener(this)
        ActivityHelper.showKeyboard((binding as LoginBinding).editText)

        val viewModel = loginViewModel
        // Login state is reset before observing, so a previous result is not replayed on reopen.
        viewModel.value.loginState.setValue(RefreshEvent())
        val loginResult = viewModel.value.loginResult
        loginResult.observe(viewLifecycleOwner, RefreshHandler(7, CallbackDispatcher(8, this)))
    }
}
