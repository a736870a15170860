package app.chat.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.filter
import app.chat.common.Resource
import app.chat.data.Repository
import app.misc.PreferenceStore
import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileViewModel(
    application: Application,
    private val userRepository: Repository,
    pref: PreferenceStore,
    myUser: User
) : BaseViewModel(application) {

    private val submitState: MutableLiveData<Resource<Any>> = MutableLiveData()
    val submitResult: MutableLiveData<Resource<Any>>
        get() = submitState

    private val profileState: MutableLiveData<Resource<Any>> = MutableLiveData()
    val profileResult: MutableLiveData<Resource<Any>>
        get() = profileState

    private val userState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    private val otpState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val otpResult: MutableLiveData<Resource<Any?>>
        get() = otpState

    private val dialogState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val dialogData: MutableLiveData<Resource<Any?>>
        get() = dialogState

    private val refreshState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val refreshData: MutableLiveData<Resource<Any?>>
        get() = refreshState

    private val logout: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val logoutState: MutableLiveData<Resource<Any?>>
        get() = logout

    private val chatState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val chatData: MutableLiveData<Resource<Any?>>
        get() = chatState

    private val actionState: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val actionData: MutableLiveData<Resource<Any?>>
        get() = actionState

    /**
     * sendState is the same LiveData object as userState, so anything posted to either is seen by
     * observers of sendData.
     */
    private val sendState: MutableLiveData<Resource<Any?>> = userState
    val sendData: MutableLiveData<Resource<Any?>>
        get() = sendState

    private val address: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val addressData: MutableLiveData<Resource<Any?>>
        get() = address

    private val city: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val cityData: MutableLiveData<Resource<Any?>>
        get() = city

    private val region: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val regionData: MutableLiveData<Resource<Any?>>
        get() = region

    private val banner: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val bannerData: MutableLiveData<Resource<Any?>>
        get() = banner

    private val errorState: MutableLiveData<Unit?> = MutableLiveData()
    val error: MutableLiveData<Unit?>
        get() = errorState

    private val loadingState: MutableLiveData<Unit?> = MutableLiveData()
    val loading: MutableLiveData<Unit?>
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
        inquiryFlow.flatMapLatest { filters -> userRepository.getInquiries(filters) }
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty()),
        inquiryChannel
    ) { pagingData, removed -> pagingData.filter { it !in removed } }

    /**
     * The product query is keyed on inquiryFlow, not productFlow, so setFilter("product", ...)
     * does not restart this pager; only inquiry filters do.
     */
    val productVm: Flow<PagingData<Any>> = combine(
        inquiryFlow.flatMapLatest { filters -> userRepository.getProducts(filters) }
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty()),
        productChannel
    ) { pagingData, removed -> pagingData.filter { it !in removed } }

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
}
