package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.data.ChannelRepository
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import ir.soldevia.hami.model.ProfileAction
import ir.soldevia.hami.model.ProfileModel
import ir.soldevia.hami.model.StoryAction
import ir.soldevia.hami.model.StoryModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.InquiryProductPagingSource
import app.paging.StoryPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The view model of a user's shop profile and stories: loads the profile (`GET shop/{id}`) and a
 * user's story or highlight (`GET story/{id}/{type}`), keeps loaded stories in a cache and hands
 * the current story to the story screens.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class StoryViewModel(
    application: Application,
    val shopRepo: ChannelRepository,
) : BaseViewModel(application) {

    /** The profile last loaded; its flags and counts are updated in place by the profile screen. */
    var profile: ProfileModel = ProfileModel()

    /** The profile request: Loading, then Success with a ProfileAction, or Error. */
    val _profileLiveData = MutableLiveData<Resource>()

    /**
     * liveData and storyLiveData both expose the profile request state.
     */
    val liveData: MutableLiveData<Resource>
        get() = _profileLiveData

    val storyLiveData: LiveData<Resource>
        get() = _profileLiveData

    /** The story being shown: Loading, then Success with a StoryAction, or Error. */
    @JvmField
    val storyState = MutableLiveData<Resource>()

    val storiesData: LiveData<Resource>
        get() = storyState

    /**
     * storiesData and dialogState both expose storyState.
     */
    val dialogState: LiveData<Resource>
        get() = storyState

    /** Loaded stories by [cacheKey]. */
    @JvmField
    val storyCache = HashMap<String, Resource>()

    fun loadProfile(id: Int) {
        _profileLiveData.value = Loading()
        viewModelScope.launch {
            val result = shopRepo.requestWithErrorMapping { shopRepo.api.getShopProfile(id) } as Resource
            // The profile is replaced only on Success; an Error leaves the previous profile.
            if (result is Success) {
                profile = (result.payload as ProfileAction).data
            }
            // The profile is set before the state is posted, so observers of Success read the new
            // profile.
            _profileLiveData.value = result
        }
    }

    /** Shows the story (or, with [highlight], the highlight) of user [id]; a cached one is shown at once. */
    fun loadStory(id: Int, highlight: Boolean) {
        val cached = storyCache[cacheKey(id, highlight)]
        // A cached entry is shown without a request; entries stay until updateStory replaces them
        // or a caller removes them.
        if (cached != null) {
            storyState.value = cached
            return
        }
        // Only a cache miss sends a request; two loads of the same key before the first result
        // both send one.
        storyState.value = Loading()
        viewModelScope.launch {
            val type = if (highlight) "highlight" else "story"
            flow { emit(shopRepo.requestWithErrorMapping { shopRepo.api.getStory(id, type) }) }
                .collect(CacheEntryCollector(this@StoryViewModel, id, highlight))
        }
    }

    /** Puts the edited [story] in place of the one shown and in the cache. */
    fun updateStory(story: StoryModel, highlight: Boolean) {
        // The cache entry and the shown state are the same Success object.
        val updated = Success(2, StoryAction(story))
        storyCache[cacheKey(story.id, highlight)] = updated
        storyState.value = updated
    }

    companion object {
        /** The cache key of the story (or highlight) of user [id]. */
        @JvmStatic
        fun cacheKey(id: Int, highlight: Boolean): String = if (highlight) "highlight_$id" else id.toString()
    }

    /** State of the home page load started by chatStarter. */
    @JvmField
    val refreshState = MutableLiveData<Resource>()

    /** State of the shop profile load started by chatFetcher. */
    @JvmField
    val pageLoadState = MutableLiveData<Resource>()

    /** State of the product details load started by dialogLoader. */
    @JvmField
    val pageCountState = MutableLiveData<Resource>()

    /** States of fetching, updating and deleting a story, written by ChannelStateCollector2. */
    @JvmField
    val fetchState = MutableLiveData<Resource>()

    @JvmField
    val updateState = MutableLiveData<Resource>()

    @JvmField
    val deleteState = MutableLiveData<Resource>()

    /**
     * The products of a category or a shop matching a search, a page at a time: [filters] holds
     * category_id, user_id and query (a non-empty user_id, 0 for anyone, asks the general list, GET product;
     * otherwise the signed-in seller's own list, GET user/product). Each call starts a new pager cached in the
     * view model's scope.
     */
    fun getProducts(filters: Map<String, String>): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 20)) {
            // The filters are copied into a new map, so the paging source gets a map of its own,
            // apart from the caller's.
            InquiryProductPagingSource(shopRepo.api, filters.toMutableMap(), 1)
        }.flow.cachedIn(viewModelScope)

    /**
     * The product filter of [products]: category_id, user_id and query (a null query asks the whole
     * list). A new map starts a new request.
     */
    val params = MutableStateFlow<Map<String, String?>>(emptyMap())

    /**
     * The first page of the products matching [params] (a non-empty user_id, 0 for anyone, asks the
     * general list, GET product; otherwise the own list, GET user/product): Loading, then Success with the product list,
     * or Error with the failure's message. A newer filter cancels the request of an older one.
     */
    val products: Flow<Resource> = params
        .filter { it.isNotEmpty() }
        .transformLatest { filters ->
            emit(Loading())
            // Example: {category_id: "3", query: null} becomes {category_id: "3", page: "1"}; null
            // values are left out.
            val query = HashMap<String, String>()
            filters.forEach { (key, value) -> if (value != null) query[key] = value }
            query["page"] = "1"
            val result = try {
                // A non-empty user_id, "0" included, asks the general list; a missing or empty one
                // asks the signed-in seller's list.
                val container = if (!query["user_id"].isNullOrEmpty()) {
                    shopRepo.api.getProductList(query)
                } else {
                    shopRepo.api.getUserProducts(query)
                }
                Success(2, container.data)
            } catch (err: Exception) {
                Error(null, err.message ?: err.toString())
            }
            emit(result)
        }

    /** The home page (GET home: slides, categories, ...): Loading, then Success with the Home, or Error. */
    val home = MutableLiveData<Resource>()

    /** Asks the home page again; [home] shows the result. */
    fun loadHome() {
        // Loading is set before the launch; each call sends another request.
        home.value = Loading()
        viewModelScope.launch {
            home.value = shopRepo.requestWithErrorMapping { shopRepo.api.getHome() } as Resource
        }
    }

    /**
     * Shows the story the server returned after a change (MultiCallback kind 23: a media item
     * removed from it) in place of the one shown; the story screen rebuilds its pages from it.
     * [position] is the story's place in the row it was opened from (ShowStoryFragmentArgs.position),
     * which stays the same.
     */
    fun showStory(story: StoryModel, position: Int) {
        // The new Success replaces the shown story; neither the cache nor the position is changed
        // here.
        storyState.value = Success(2, StoryAction(story))
    }

    /**
     * The stories row of the home screen, a page at a time (GET story pages, 10 a page), cached in
     * the view model's scope; ShopLoadJob hands each generation to the screen's stories adapter.
     */
    val stateFlow: Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) { StoryPagingSource(shopRepo.api) }
            .flow
            .cachedIn(viewModelScope)
}
