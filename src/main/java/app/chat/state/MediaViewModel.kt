package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.chat.data.Repository
import app.common.MediaEdit
import app.common.MediaUpdate
import app.common.RemoveById
import app.common.ReplaceMedia
import app.event.Loading
import app.event.Resource
import app.paging.MediaPagingSource
import ir.soldevia.hami.model.MediaModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * The view model of the post lists (the feed, the user's own, saved and archived posts) and of
 * publishing a post. Changes made on the device are kept as edits and applied to the loaded pages.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MediaViewModel(
    application: Application,
    private val repository: Repository,
) : BaseViewModel(application) {

    /** Edits of the user's own posts (and of posts in general lists). */
    val posts = MutableStateFlow<List<MediaEdit>>(emptyList())

    /** Edits of the saved posts list. */
    val savedPosts = MutableStateFlow<List<MediaEdit>>(emptyList())

    /** Edits of the archived posts list. */
    val archivedPosts = MutableStateFlow<List<MediaEdit>>(emptyList())

    /**
     * A new value makes flatMapLatest drop the previous feed pager and start over from the first
     * page.
     */
    private val queryState = MutableStateFlow("")

    /** Stamp of the feed's current load; a new value loads the feed again from the first page. */
    var query: String
        get() = queryState.value
        set(value) {
            // A StateFlow ignores a value equal to the current one, so setting the same stamp
            // again does not reload the feed.
            queryState.value = value
        }

    /** The general media feed, reloaded whenever [query] changes. */
    val media: Flow<PagingData<Any>> = queryState
        .flatMapLatest { pages(null, posts) }
        .cachedIn(viewModelScope)

    /** The user's saved posts. */
    val savedMedia: Flow<PagingData<Any>> = pages("saved", savedPosts).cachedIn(viewModelScope)

    private val uploadState = MutableLiveData<Resource>()

    /** Publishing a post: Loading, then Success with the created media or Error. */
    val uploadResult: LiveData<Resource>
        get() = uploadState

    /** The posts of list [type] ("self", "saved", "archived", or the general feed). */
    fun getPosts(type: String): Flow<PagingData<Any>> = when (type) {
        "saved" -> pages(type, savedPosts)
        "archived" -> pages(type, archivedPosts)
        else -> pages(type, posts)
    }.cachedIn(viewModelScope)

    /**
     * Shows [media] in place of the post with its id; with [savedChanged] it also joins or leaves
     * the saved list as its saved flag says.
     */
    fun updateMedia(media: MediaModel, savedChanged: Boolean) {
        // Edits are only appended here. Each page generation replays the whole list in order, so a
        // later edit of the same post applies over an earlier one.
        posts.value = posts.value + MediaUpdate(media)
        if (savedChanged) {
            // The saved flag decides the edit: a saved post replaces its entry in the saved list,
            // an unsaved one is removed by id.
            savedPosts.value = savedPosts.value + (if (media.isSaved) ReplaceMedia(media) else RemoveById(media.id))
        }
    }

    /** Publishes a post (`POST user/media`) with the multipart [body]. */
    fun sendRequest(body: MultipartBody) {
        // Loading is set before the launch, so an observer never sees the previous upload's result
        // for this one.
        uploadState.value = Loading()
        viewModelScope.launch {
            uploadState.value = repository.requestWithErrorMapping { repository.api.createMedia(body) } as Resource
        }
    }

    /**
     * Each call builds a new Pager and paging source. The loaded pages are cached before the
     * combine, so a new edit reapplies the edits to the same pages instead of loading them again.
     */
    private fun pages(type: String?, edits: MutableStateFlow<List<MediaEdit>>): Flow<PagingData<Any>> {
        val loaded = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            MediaPagingSource(repository.api, type, HashMap())
        }.flow.cachedIn(viewModelScope)
        // Edits are folded in the order they were added; an empty list leaves the pages as loaded.
        return loaded.combine(edits) { data, changes ->
            changes.fold(data) { current, edit -> edit.applyTo(current) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }

    /** Stamp of the archive's current load (sent as "refresh"); renewed before each reload. */
    var timestamp: String = ""

    private val archiveLoading = MutableStateFlow<Boolean?>(false)

    /** True while the archived posts load. */
    val isLoading: kotlinx.coroutines.flow.StateFlow<Boolean?> = archiveLoading

    private val archiveList = MutableStateFlow<List<MediaModel>?>(null)

    /** The archived posts of the last load (null before the first one). */
    val archivedList: kotlinx.coroutines.flow.StateFlow<List<MediaModel>?> = archiveList

    /** The archived posts of the last load. */
    fun getList(): List<MediaModel>? = archiveList.value

    /**
     * Loads the user's archived posts (GET media with status 0 and the [timestamp] as "refresh"),
     * page after page until the last, into [archivedList]; a failed page keeps what loaded before it.
     */
    suspend fun refresh() {
        archiveLoading.value = true
        // Pages collect in a local list, so archivedList changes once per refresh rather than page
        // by page.
        val loaded = ArrayList<MediaModel>()
        try {
            var page = 1
            while (true) {
                val container = repository.api.getMedia(
                    mapOf("status" to "0", "refresh" to timestamp, "page" to page.toString())
                )
                loaded.addAll(container.list)
                // An empty page ends the loop as well, so the loop stops even when currentPage
                // never reaches lastPage.
                if (container.list.isEmpty() || container.meta.currentPage >= container.meta.lastPage) break
                page++
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation clears the loading flag and is rethrown, so archivedList keeps its
            // previous value.
            archiveLoading.value = false
            throw e
        } catch (e: Exception) {
            // the pages loaded so far are shown
        }
        // After a failure the pages loaded before it are shown; if the first page failed this is
        // an empty list, not null.
        archiveList.value = loaded
        archiveLoading.value = false
    }

    /** The query of the paged archive list (status, refresh stamp); a new map loads it again from page 1. */
    val filters = MutableStateFlow<Map<String, String>>(emptyMap())

    /** The posts that [filters] select, paged (GET media with those query values). */
    val stateFlow: Flow<PagingData<Any>> = filters.flatMapLatest { query ->
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            // The query map is copied, so the paging source gets its own HashMap rather than the
            // map held in filters.
            MediaPagingSource(repository.api, null, HashMap(query))
        }.flow
    }

    /** The edits of the archived posts; a change makes the paged archive emit again. */
    val flags: kotlinx.coroutines.flow.StateFlow<List<MediaEdit>>
        get() = archivedPosts
}
