package app.chat.state

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.event.Resource
import ir.soldevia.hami.model.User
import app.chat.data.Repository
import app.misc.PreferenceStore
import androidx.lifecycle.LiveData
import app.event.Error
import app.event.Loading
import app.event.Success
import ir.soldevia.hami.model.UserAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody

class AccountViewModel(
    application: Application,
    internal val userRepository: Repository,
    private val pref: PreferenceStore,
    private val myUser: User
) : BaseViewModel(application) {

    internal val submitState: MutableLiveData<Resource> = MutableLiveData()
    val submitData: MutableLiveData<Resource>
        get() = submitState

    internal val codeState: MutableLiveData<Resource> = MutableLiveData()
    val codeData: MutableLiveData<Resource>
        get() = codeState

    internal val timerState: MutableLiveData<Resource> = MutableLiveData()
    val timerData: MutableLiveData<Resource>
        get() = timerState

    private val topicState: MutableLiveData<User> = MutableLiveData(myUser)
    val userData: MutableLiveData<User>
        get() = topicState

    var mobile: String = ""
    var email: String = ""
    var token: String = ""

    var countDownTimer: CountDownTimer? = null
    /**
     * Countdown length in seconds, e.g. 120 is two minutes.
     */
    var countdownSeconds = 120

    /**
     * A null user is ignored and leaves both the stored user and the preference untouched.
     */
    fun updateUser(user: User?, updatePref: Boolean) {
        if (user == null) return
        myUser.update(user, updatePref)
        // With updatePref true the stored user key is released; otherwise the current token is
        // written under that key.
        if (updatePref)
            pref.releaseValue(PreferenceStore.USER_KEY)
        else
            pref.publishValue(myUser.token, PreferenceStore.USER_KEY)
        // Observers get the passed user, not myUser after its update.
        topicState.value = user
    }

    /** The verification screen resets these three states with a RefreshEvent when it opens. */
    val mutableCodeState: MutableLiveData<Resource>
        get() = codeState

    val mutableErrorState: MutableLiveData<Resource>
        get() = submitState

    val mutableCountdownState: MutableLiveData<Resource>
        get() = timerState

    /** Result of the code check of a login or sign-up (the change-mobile check reports on codeState). */
    val errorState: LiveData<Resource>
        get() = submitState

    /** A rejected code: an Error whose message the code field shows. */
    val authUserResult = MutableLiveData<Resource>()

    /**
     * Sends the typed code ([token]) for [mobile] (POST verification). A signed-in user is
     * confirming a new mobile number, so the result goes to codeState; otherwise it is a login or
     * sign-up, reported on submitState. An accepted code stores the returned user and access token.
     */
    suspend fun submitCode() {
        val changeProcess = !myUser.token.isNullOrEmpty()
        // Only the answer is posted there: the verification screen closes on any value but an Error.
        val state = if (changeProcess) codeState else submitState
        userRepository.syncToken(mobile, token)
            .flowOn(Dispatchers.IO)
            .collect { result ->
                if (result is Success) {
                    val info = (result.payload as UserAuth).data
                    info.user.token = info.accessToken ?: info.user.token
                    updateUser(info.user, false)
                }
                if (result is Error) authUserResult.value = result
                state.value = result as Resource
            }
    }

    /** Asks for a new login/sign-up code for [mobile] (POST login); the result goes to timerState. */
    suspend fun resendCode() {
        timerState.value = Loading()
        userRepository.submitUser(User(mobile = mobile))
            .flowOn(Dispatchers.IO)
            .collect { timerState.value = it as Resource }
    }

    /** Asks again for the code that confirms the new [mobile] (POST user with the number); result on timerState. */
    suspend fun resendChangeCode() {
        timerState.value = Loading()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile).build()
        flow { emit(userRepository.requestWithErrorMapping { userRepository.api.updateUser(body) }) }
            .flowOn(Dispatchers.IO)
            .collect { timerState.value = it as Resource }
    }
}
