package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.data.Repository
import app.chat.state.BaseViewModel
import app.event.Loading
import app.event.Resource
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Products of the shop screens. Every state is a LiveData of app.event.Resource: Loading while a
 * request runs, then Success (payload = the response body) or Error.
 */
class ProductViewModel(application: Application, private val userRepository: Repository) :
    BaseViewModel(application) {

    /** The product shown on the product page (GET product/{id}): Success with a ProductAction. */
    val selected = MutableLiveData<Resource>()

    /** The own product opened for editing (GET user/product/{id}): Success with a ProductAction. */
    val productState = MutableLiveData<Resource>()

    /** The shop categories offered when creating a product (GET user/shop/category). */
    val categoriesState = MutableLiveData<Resource>()

    /** The result of creating or updating a product: Success with a ProductAction. */
    val submitState = MutableLiveData<Resource>()

    fun fetchProduct(id: Int) = request(selected) { userRepository.api.getProductDetail(id) }

    fun loadProduct(id: Int) = request(productState) { userRepository.api.getProduct(id) }

    fun loadCategories() = request(categoriesState) { userRepository.api.getShopCategories() }

    /**
     * Create and update both publish to submitState, so an observer cannot tell which request
     * answered.
     */
    fun createProduct(body: RequestBody) = request(submitState) { userRepository.api.createProduct(body) }

    /**
     * The API takes the body first and the id second.
     */
    fun updateProduct(id: Int, body: RequestBody) =
        request(submitState) { userRepository.api.updateProduct(body, id) }

    /**
     * Loading is set synchronously before the launch, so observers see it even if the response
     * arrives at once.
     */
    private fun request(state: MutableLiveData<Resource>, call: suspend () -> retrofit2.Response<*>) {
        state.value = Loading()
        // The request is cancelled with the view model, and a cancelled request leaves the state
        // at Loading.
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value is set directly. The mapped result
            // replaces Loading.
            state.value = userRepository.requestWithErrorMapping(call) as Resource
        }
    }
}
