package app.ui

import android.text.Editable
import android.text.TextWatcher
import ir.soldevia.hami.fragment.VerificationFragment

/**
 * Watches a form field of [target]; [kind] picks the screen. Kind 1: the verification code field,
 * whose error is cleared as soon as the code is edited.
 */
class ValidationWatcher(val kind: Int, val target: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Only kind 1 acts; the before and on-change hooks are empty for every kind.
        when (kind) {
            // A null Editable stores an empty token.
            1 -> {
                (target as VerificationFragment).binding.tilCode.error = null
                // The typed code is what submitCode() sends.
                target.viewModel.token = s?.toString().orEmpty()
            }
        }
    }
}
