package app.chat.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.filter
import app.event.Loading
import app.event.Resource
import app.chat.data.Repository
import app.misc.PreferenceStore
import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.chat.data.SaveSettingFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ProfileViewModel(
    application: Application,
    internal val userRepository: Repository,
    pref: PreferenceStore,
    myUser: User
) : BaseViewModel(application) {

    private val submitState: MutableLiveData<Resource> = MutableLiveData()
    val submitResult: MutableLiveData<Resource>
        get() = submitState

    private val profileState: MutableLiveData<Resource> = MutableLiveData()
    val profileResult: MutableLiveData<Resource>
        get() = profileState

    private val userState: MutableLiveData<Resource> = MutableLiveData()
    private val otpState: MutableLiveData<Resource> = MutableLiveData()
    val otpResult: MutableLiveData<Resource>
        get() = otpState

    private val dialogState: MutableLiveData<Resource> = MutableLiveData()
    val dialogData: MutableLiveData<Resource>
        get() = dialogState

    private val refreshState: MutableLiveData<Resource> = MutableLiveData()
    val refreshData: MutableLiveData<Resource>
        get() = refreshState

    private val logout: MutableLiveData<Resource> = MutableLiveData()
    val logoutState: MutableLiveData<Resource>
        get() = logout

    val chatState: MutableLiveData<Resource> = MutableLiveData()
    val chatData: MutableLiveData<Resource>
        get() = chatState

    private val actionState: MutableLiveData<Resource> = MutableLiveData()
    val actionData: MutableLiveData<Resource>
        get() = actionState

    /**
     * sendState is the same LiveData object as userState, so anything posted to either is seen by
     * observers of sendData.
     */
    private val sendState: MutableLiveData<Resource> = userState
    val sendData: MutableLiveData<Resource>
        get() = sendState

    private val address: MutableLiveData<Resource> = MutableLiveData()
    val addressData: MutableLiveData<Resource>
        get() = address

    private val city: MutableLiveData<Resource> = MutableLiveData()
    val cityData: MutableLiveData<Resource>
        get() = city

    private val region: MutableLiveData<Resource> = MutableLiveData()
    val regionData: MutableLiveData<Resource>
        get() = region

    val banner: MutableLiveData<Resource> = MutableLiveData()
    val bannerData: MutableLiveData<Resource>
        get() = banner

    private val errorState: MutableLiveData<Unit?> = MutableLiveData()
    val error: MutableLiveData<Unit?>
        get() = errorState

    private val loadingState: MutableLiveData<Resource> = MutableLiveData()
    val loading: MutableLiveData<Resource>
        get() = loadingState

    // Lists combined with the paged results
    private val inquiryChannel = MutableStateFlow<List<Any>>(emptyList())
    private val productChannel = MutableStateFlow<List<Any>>(emptyList())

    // Query maps set through setFilter
    private val inquiryFlow = MutableStateFlow<Map<String, Any>>(emptyMap())
    private val productFlow = MutableStateFlow<Map<String, Any>>(emptyMap())

    /**
     * Each new inquiry filter map cancels the previous paging query; items listed in
     * inquiryChannel are then dropped from every emitted page.
     */
    val inquiryVm: Flow<PagingData<Any>> = combine(
        inquiryFlow.transformLatest(QueryMapFlowCoroutine(1, this))
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty<Any>()),
        inquiryChannel
    ) { pagingData, removed -> (pagingData as PagingData<Any>).filter { it !in removed } }

    /**
     * Each new product filter map cancels the previous paging query; items listed in
     * productChannel are then dropped from every emitted page.
     */
    val productVm: Flow<PagingData<Any>> = combine(
        productFlow.transformLatest(QueryMapFlowCoroutine(0, this))
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty<Any>()),
        productChannel
    ) { pagingData, removed -> (pagingData as PagingData<Any>).filter { it !in removed } }

    var pollRetryCount: Int = 0

    fun getOrder(page: Int) {
        viewModelScope.launch(block = OrderLoadLambda(page, this))
    }

    /**
     * The poll runs in viewModelScope and is cancelled when the view model is cleared.
     */
    fun pollOrderStatus(type: okhttp3.RequestBody) {
        viewModelScope.launch(block = OrderStatusLambda(this, type))
    }

    /** Result of the last payment verification, for the charge screen's payment session. */
    val callbackHandle: MutableLiveData<Resource> = MutableLiveData()

    /**
     * Verifies a wallet top-up with the gateway's [token] and [transitionID]; the result arrives in
     * [callbackHandle].
     */
    fun makeTransaction(token: String?, transitionID: String?) {
        viewModelScope.launch {
            flow(SaveSettingFlow(userRepository, token.orEmpty(), transitionID.orEmpty())::load)
                .flowOn(Dispatchers.IO)
                .collect { callbackHandle.value = it as Resource }
        }
    }

    /**
     * Confirms a subscription payment with the gateway's [authority] and [status]; the result
     * arrives in [bannerData].
     */
    suspend fun updateSubscription(authority: String, status: String) {
        UpdateChannelCoroutine(this, authority, status).invoke(viewModelScope)
    }

    /**
     * Only "product" and "inquiry" are recognised; any other type is ignored with no error.
     */
    fun setFilter(type: String, filters: Map<String, Any>) {
        if (type == "product") {
            productFlow.value = filters
            return
        }
        if (type == "inquiry") {
            inquiryFlow.value = filters
        }
    }

    /** The inquiry shown on the inquiry screen: Loading, then Success with an InquiryAction, or Error (LoadInquiryJob). */
    val inquiry: MutableLiveData<Resource> = MutableLiveData()

    /** Inquiries opened on the inquiry screen, one InquiryEntry per load (InquiryFragment.bindInquiry). */
    val inquiries: MutableStateFlow<List<Any>>
        get() = inquiryChannel

    /** Loads the user's payments (GET user/payment) into [loading]: Loading, then Success with a PaymentContainer, or Error. */
    suspend fun observeTotal() {
        loadingState.value = Loading()
        loadingState.value = userRepository.requestWithErrorMapping { userRepository.api.getPayments() } as Resource
    }

    /**
     * Loads shop [shopId] of the signed-in user (GET user/shop/{id}) for the edit-profile screen; the
     * result arrives in [submitResult]: Loading, then Success with a ShopAction, or Error.
     */
    fun getUser(shopId: Int) {
        submitState.value = Loading()
        viewModelScope.launch {
            submitState.value = userRepository.requestWithErrorMapping { userRepository.api.getShopItem(shopId) } as Resource
        }
    }

    /** The chat thread with a user, opened from a profile: Loading, then Success with a ChatDialog, or Error. */
    val pageResult: MutableLiveData<Resource> = MutableLiveData()

    /** Loads the chat thread with user [id] (GET user/thread/{id}) into [pageResult]. */
    fun fetchPage(id: Int) {
        pageResult.value = Loading()
        viewModelScope.launch {
            pageResult.value = userRepository.requestWithErrorMapping { userRepository.api.getUserThread(id) } as Resource
        }
    }

    /** Refresh counter of the inquiry list; each pull-to-refresh sends a new value so the query differs. */
    var retryCount: Int = 0

    /**
     * The own products paged for search text [query] (GET user/product?query=...). The map is a mutable one:
     * the paging source writes each page's number into it.
     */
    fun products(query: String): Flow<PagingData<Any>> {
        setFilter("product", mutableMapOf("query" to query))
        return productVm
    }

    /** Deletes own product [id] (DELETE user/product/{id}); the result arrives in [cityData]: Loading, then Success or Error. */
    suspend fun deleteProduct(id: Int) {
        city.value = Loading()
        city.value = userRepository.requestWithErrorMapping { userRepository.api.deleteProduct(id) } as Resource
    }

    /** Told (RefreshEvent) when a wallet charge answered, so balances shown elsewhere reload. */
    val chargeState: MutableLiveData<Resource> = MutableLiveData()

    /**
     * Sends the account settings form [body] (POST user; the push-notification switch sends
     * push_notification with a PUT override); the result arrives in [submitResult]: Loading, then
     * Success with a UserAction, or Error.
     */
    fun submitItem(body: okhttp3.MultipartBody) {
        submitState.value = Loading()
        viewModelScope.launch {
            submitState.value = userRepository.requestWithErrorMapping { userRepository.api.updateUser(body) } as Resource
        }
    }

    /** Reloads the signed-in user (GET user) into [profileResult]: Loading, then Success with a UserAction, or Error. */
    fun fetchProfile() {
        profileState.value = Loading()
        viewModelScope.launch {
            profileState.value = userRepository.requestWithErrorMapping { userRepository.api.getUser() } as Resource
        }
    }

    /**
     * Sends a new inquiry ([body]: the multipart form; POST user/inquiry); the result arrives in
     * [chatState]: Loading, then Success with an InquiryAction, or Error.
     */
    fun registerInquiry(body: okhttp3.RequestBody) {
        chatState.value = Loading()
        viewModelScope.launch {
            chatState.value = userRepository.requestWithErrorMapping { userRepository.api.createInquiry(body) } as Resource
        }
    }

    /** The signed-in user, whose shop [fetchShop] loads. */
    private val shopOwner: User = myUser

    /** The user's shop loaded for editing: Loading, then Success with a ShopAction, or Error. */
    val dialog: MutableLiveData<Resource> = MutableLiveData()

    /** Loads the signed-in user's shop (GET user/shop/{id}) into [dialog]. */
    fun fetchShop() {
        dialog.value = Loading()
        val shopId = shopOwner.shop?.id ?: 0
        viewModelScope.launch {
            dialog.value = userRepository.requestWithErrorMapping { userRepository.api.getShopItem(shopId) } as Resource
        }
    }

    /** Creates the user's shop ([body]: the multipart form; POST user/shop); the result arrives in [submitResult]. */
    fun createShop(body: okhttp3.RequestBody) {
        submitState.value = Loading()
        viewModelScope.launch {
            submitState.value = userRepository.requestWithErrorMapping { userRepository.api.createShop(body) } as Resource
        }
    }

    /** Saves the edited shop [shopId] ([body]: the multipart form; POST user/shop/{id}); the result arrives in [submitResult]. */
    fun updateEditedShop(shopId: Int, body: okhttp3.MultipartBody) {
        submitState.value = Loading()
        viewModelScope.launch {
            submitState.value = userRepository.requestWithErrorMapping { userRepository.api.updateShop(shopId, body) } as Resource
        }
    }
}
