package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.data.Repository
import app.event.Loading
import app.event.Resource
import kotlinx.coroutines.launch

/**
 * The start screen's view model: loads the app configuration from the backend (`GET init`): the
 * pending app update, the signed-in user and the id of the last notice.
 */
class ShopViewModel(
    application: Application,
    private val repository: Repository,
) : BaseViewModel(application) {

    private val loadedState = MutableLiveData<Resource>()

    /** Loading while the request runs, then Success with the SplashContainer or Error with its message. */
    val loaded: LiveData<Resource>
        get() = loadedState

    fun getConfigs() {
        // Loading is set before the launch, so observers see progress from the moment of the call.
        loadedState.value = Loading()
        viewModelScope.launch {
            // The request runs in viewModelScope and ends when the view model is cleared; a second
            // call does not cancel an earlier one.
            loadedState.value = repository.requestWithErrorMapping { repository.api.getInitData() } as Resource
        }
    }
}
