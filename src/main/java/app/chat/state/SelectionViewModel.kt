/*
 * Loads option lists for a selection screen and keeps a running list of picked items.
 * loadSelectionItems posts Loading to the events, then chooses a flow by key. Fixed lists are
 * wrapped in a single Success, while remote lists come from the two repositories on the IO
 * dispatcher. A ShopCollector with code 7 consumes whichever flow was chosen. addSelection and
 * removeLastSelection treat the picked items as a stack and post a new list on every change.
 */
package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.data.ChannelRepository
import app.chat.data.Repository
import app.event.Loading
import app.event.Success
import app.misc.ShopConstants
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionContainer
import ir.soldevia.hami.model.SelectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SelectionViewModel(application: Application, private val shopRepository: ChannelRepository, private val userRepository: Repository) : BaseViewModel(application) {

    /**
     * The writable LiveData is internal; outside code observes the read-only events view below.
     */
    internal val eventLiveData = MutableLiveData<Any>()
    val events: LiveData<Any> = eventLiveData

    val selectedItemsLiveData = MutableLiveData<List<SelectionItem>>()
    val selectedItems: LiveData<List<SelectionItem>> = selectedItemsLiveData

    fun loadSelectionItems(
        key: String,
        query: String,
        params: Map<String, Any>
    ) {
        // Loading is set before the coroutine starts, so observers see it ahead of any result;
        // setting value must happen on the main thread.
        eventLiveData.value = Loading()
        viewModelScope.launch {
            // params are only used for "shop" and "category", and query only for "city" and for
            // the fallback; any unknown key falls through to loadItems.
            val f: Flow<Any?> = when (key) {
                "gender" -> {
                    val container = SelectionContainer(ShopConstants.genderItems(getApplication()))
                    // Local lists are wrapped as one Success with code 0 and need no dispatcher
                    // switch.
                    flowOf(Success(0, container))
                }
                "shop_category" ->
                    userRepository.loadShopCategories()
                        .flowOn(Dispatchers.IO)
                "city" ->
                    shopRepository.loadCities(query)
                        .flowOn(Dispatchers.IO)
                "shop" ->
                    userRepository.loadShops(params)
                        .flowOn(Dispatchers.IO)
                "category" ->
                    shopRepository.loadCategories(params)
                        .flowOn(Dispatchers.IO)
                "theme" -> {
                    val container = SelectionContainer(ShopConstants.themeItems(getApplication()))
                    flowOf(Success(0, container))
                }
                "category_type" -> {
                    val context = getApplication()
                    val list = listOf(
                        SelectionItem("product", context.getString(R.string.product)),
                        SelectionItem("service", context.getString(R.string.service)),
                    )
                    flowOf(Success(0, SelectionContainer(list)))
                }
                else ->
                    shopRepository.loadItems(query)
                        .flowOn(Dispatchers.IO)
            }
            f.collect(ShopCollector(7, this@SelectionViewModel))
        }
    }

    fun addSelection(selectionItem: SelectionItem) {
        // A null value counts as empty, and a copy is posted so the list observers already hold is
        // never changed in place.
        val items = (selectedItemsLiveData.value ?: emptyList()).toMutableList()
        items.add(selectionItem)
        selectedItemsLiveData.value = items
    }

    // Function to remove the last added selection item
    fun removeLastSelection() {
        val items = (selectedItemsLiveData.value ?: emptyList()).toMutableList()
        // On an empty or null list nothing is removed and nothing is posted.
        if (items.isNotEmpty()) {
            items.removeAt(items.size - 1)
            selectedItemsLiveData.value = items
        }
    }

    /**
     * The selection sheet's form of [loadSelectionItems]: the list type is the key, the path is the
     * query and the sheet's query map the request parameters.
     */
    @JvmName("loadSelectionItemsOfType")
    fun loadSelectionItems(
        type: String,
        path: String,
        data: Map<String, String>
    ) = loadSelectionItems(key = type, query = path, params = data)
}
