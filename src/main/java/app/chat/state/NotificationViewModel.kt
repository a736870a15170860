package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.data.Repository
import app.event.Loading
import app.event.Resource
import app.event.Success
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.UserAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.paging.StoryPagingSource
import ir.soldevia.hami.model.StoryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The main screen's view model: refreshes the signed-in user (`GET user`) and the unread message
 * counts (`GET user/unread-count`), and keeps the number of the latest notice.
 */
class NotificationViewModel(
    application: Application,
    private val repository: Repository,
    val myUser: User,
) : BaseViewModel(application) {

    /** The last user refresh: Loading, then Success with a UserAction or Error. */
    @JvmField
    val status = MutableLiveData<Resource>()

    /** The last unread-count request: Success with the Options, or Error. */
    @JvmField
    val options = MutableLiveData<Resource>()

    val statusLive: LiveData<Resource>
        get() = status

    val optionsLive: LiveData<Resource>
        get() = options

    private val userStateData = MutableLiveData<String>()

    /** "loading" while the user is refreshed, then "content" once the fresh user is kept, or "error". */
    val userState: LiveData<String>
        get() = userStateData

    /** Number of the latest notice, as the start screen got it from the backend. */
    var notificationCount: Int = 0

    /** The running refresh, cancelled with the screen. */
    var job: Job? = null

    fun refreshUser() {
        // Cancelling the previous refresh keeps two refreshes from writing the user and unread
        // states in turn.
        job?.cancel()
        job = viewModelScope.launch {
            userStateData.value = "loading"
            status.value = Loading()
            flow { emit(repository.requestWithErrorMapping { repository.api.getUser() }) }
                .collect(ChannelStateCollector(this@NotificationViewModel, 0))
            // Any outcome other than Success, including a status still Loading, sets userState to
            // "error".
            val result = status.value
            if (result is Success) {
                // The user is updated before "content" is posted, so observers of userState read
                // the fresh user.
                myUser.update((result.payload as UserAction).data, false)
                userStateData.value = "content"
            } else {
                userStateData.value = "error"
            }
            // The unread counts are asked after the user request, whatever its outcome.
            flow { emit(repository.requestWithErrorMapping { repository.api.getUnreadCount() }) }
                .collect(ChannelStateCollector(this@NotificationViewModel, 1))
        }
    }

    /**
     * Keeps the unread count of the private chats (the support chat's [count]) in the loaded
     * options, so the badges that read [optionsLive] show it; 0 when the chat is opened. Nothing
     * changes before the options have loaded.
     */
    fun updateOptionsIndex(count: Int) {
        // Returns when options holds no Options payload: before the first load, or after an Error.
        val current = options.value?.payload as ir.soldevia.hami.model.Options? ?: return
        current.unreadPrivatesCount = count
        // Wrapping the changed object in a new Success and assigning it makes LiveData notify
        // observers; changing the field alone would not.
        options.value = Success(0, current)
    }

    /** The home screen's stories row: GET story page by page, kept across configuration changes. */
    val storiesFlow: Flow<PagingData<StoryModel>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) { StoryPagingSource(repository.api) }
            .flow
            .map { page -> page.map { it as StoryModel } }
            .cachedIn(viewModelScope)
}
