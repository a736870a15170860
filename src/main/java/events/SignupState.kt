package events

import app.event.Resource

/**
 * State of the signup form (viewmodel.SignupViewModel.state): [result] is the answer of the last
 * signup request (Loading, Success with the new account's auth, or Error), null while none is
 * under way. A fresh state clears an earlier result.
 */
data class SignupState(val result: Resource? = null)
