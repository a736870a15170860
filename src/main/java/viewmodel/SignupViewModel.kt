package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.chat.data.Repository
import app.chat.state.BaseViewModel
import app.event.Loading
import app.event.Resource
import events.SignupState
import ir.soldevia.hami.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Signup with a username and password (SignupFragment): [signup] registers the account (POST
 * register) and publishes the answer through [state]; [result] is that answer.
 */
class SignupViewModel(application: Application, private val userRepository: Repository) :
    BaseViewModel(application) {

    /**
     * The state starts as an empty SignupState, so result has a value before any signup.
     */
    val state: MutableLiveData<SignupState> = MutableLiveData(SignupState())

    /** The answer of the last signup request; null after the state was reset. */
    val result: LiveData<Resource?> = state.map { it.result }

    var username: String = ""
    var password: String = ""

    fun signup() {
        // The fields are read at launch time, so later edits do not change this request.
        val user = User(username = username)
        user.password = password
        // Loading is published before the request starts, so the screen can react immediately.
        state.value = SignupState(Loading())
        viewModelScope.launch {
            // The flow runs upstream on IO. Each emission is collected on the main thread and
            // replaces the whole state.
            userRepository.registerUser(user)
                .flowOn(Dispatchers.IO)
                .collect { state.value = SignupState(it as Resource?) }
        }
    }
}
