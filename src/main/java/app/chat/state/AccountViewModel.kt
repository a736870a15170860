package app.chat.state

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.event.Resource
import ir.soldevia.hami.model.User
import app.chat.data.Repository
import app.misc.PreferenceStore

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

}
