package app.chat.state

import app.event.Loading
import app.event.Resource
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import kotlin.coroutines.Continuation

/**
 * Saves the edited shop profile: posts Loading to [viewModel]'s submit result, then the mapped
 * outcome of the update request (Success with the returned shop, or Error with its message).
 */
class UpdateShopTask(
    private val shopId: Int,
    private val viewModel: ProfileViewModel,
    private val body: MultipartBody,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is posted before the request starts. The LiveData writes need the main thread,
        // so the task must run there; the request suspends without blocking it.
        viewModel.submitResult.value = Loading()
        val repository = viewModel.userRepository
        viewModel.submitResult.value =
            repository.requestWithErrorMapping { repository.api.updateShop(shopId, body) } as Resource
    }
}
