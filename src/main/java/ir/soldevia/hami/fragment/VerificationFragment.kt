/*
 * Shows a non-cancellable, fully expanded bottom sheet where the user enters the code sent to the
 * mobile number held on the activity-scoped AccountViewModel, for either a login or a change of
 * number as args.isChangeProcess says. On entry it resets the view model's code, error and
 * countdown states, disables resend and starts a ResendCountdownTimer stored on the view model,
 * which onDestroyView cancels. Submit and resend launch view model calls in the view model's
 * scope. Results come back through observed LiveData: an Error on authUserResult shows on the code
 * field, and a non-Error result on the chosen state pops the back stack through closeAfterCode.
 */
package ir.soldevia.hami.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.VerificationBinding
import app.event.RefreshEvent
import app.event.Error
import app.event.message
import app.misc.showKeyboard
import app.misc.validateNotEmpty
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.BaseBindingFragment
import app.ui.VerificationArgs
import app.chat.state.AccountViewModel
import app.chat.state.ResendCountdownTimer
import app.ui.ValidationWatcher

@AndroidEntryPoint
class VerificationFragment : BaseBindingFragment<VerificationBinding>(VerificationBinding::inflate), View.OnClickListener {

    @Inject
    lateinit var user: User

    // Shared with the login sheet through the activity, which stored the mobile number on it.
    val viewModel by activityViewModels<AccountViewModel>()
    /**
     * Carries isChangeProcess, which picks the submit text, the result state observed, the resend
     * request and how many screens close.
     */
    private val args: VerificationArgs by navArgs()

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.code_verification))

        toolbar?.setNavigationIcon(R.drawable.ic_back)
        toolbar?.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.btnResend.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        binding.txtMessage.text = getString(R.string.template_phone, viewModel.mobile)
        if (args.isChangeProcess) binding.btnSubmit.setText(R.string.submit_change)

        // Clearing these three states first keeps a result or error left by an earlier attempt
        // from acting on this sheet as soon as the observers below attach.
        viewModel.mutableCodeState.value = RefreshEvent()
        viewModel.mutableErrorState.value = RefreshEvent()
        viewModel.mutableCountdownState.value = RefreshEvent()

        binding.edtCode.addTextChangedListener(ValidationWatcher(1, this))
        binding.edtCode.showKeyboard()

        // The change-mobile flow reports its result on a different state than registration
        val resultState = if (args.isChangeProcess) viewModel.codeState else viewModel.errorState
        // Any result that is not an Error closes this screen; the reset RefreshEvent value, which
        // is delivered at once, does not.
        resultState.observe(viewLifecycleOwner) {
            if (it !is Error && it !is RefreshEvent) closeAfterCode()
        }
        // Errors posted to authUserResult appear under the code field rather than closing the
        // sheet.
        viewModel.authUserResult.observe(viewLifecycleOwner) {
            if (it is Error) binding.tilCode.error = it.message
        }

        // Resend starts disabled, and the timer is given the button and the view model; e.g. a
        // countdownSeconds of 60 runs it for 60000 ms. Storing the timer on the view model lets
        // onDestroyView reach it.
        binding.btnResend.isEnabled = false
        viewModel.countDownTimer = ResendCountdownTimer(
            binding.btnResend,
            viewModel,
            viewModel.countdownSeconds * 1000L
        ).start()
    }

    /**
     * An accepted code closes this sheet and, after a login, the login sheet under it too (two pops, as the
     * login's result handler does); a changed number goes back to the screen that asked for the change.
     */
    private fun closeAfterCode() {
        val navController = findNavController()
        navController.popBackStack()
        if (!args.isChangeProcess) navController.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling and clearing here stops the timer from touching this view's button after the
        // view is gone; the next onViewCreated starts a fresh one.
        viewModel.countDownTimer?.cancel()
        viewModel.countDownTimer = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        // Not cancelable, so back or a tap outside does not close the sheet; it is left through
        // the toolbar's up button or closeAfterCode.
        isCancelable = false
        // Expanded at once so the whole code field stays in view while the keyboard opens.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // The code is only sent when the field passes validateNotEmpty, and the request
                // runs in the view model's scope.
                if (binding.tilCode.validateNotEmpty(null))
                    viewModel.viewModelScope.launch {
                        viewModel.submitCode()
                    }
                return
            }
            R.id.btnResend -> {
                // A change of number has its own resend request; a login uses resendCode.
                if (args.isChangeProcess) {
                    viewModel.viewModelScope.launch {
                        viewModel.resendChangeCode()
                    }
                    return
                }
                viewModel.viewModelScope.launch {
                    viewModel.resendCode()
                }
                return
            }
        }
    }
}
