package app.chat.state

import app.event.Loading
import app.event.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Loads inquiry [id] into [owner]'s inquiry state: Loading first, then the repository's result
 * (Success with an InquiryAction, or Error).
 */
class LoadInquiryJob(private val id: Int, private val owner: ProfileViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is posted before the request, so observers show progress until the result
        // replaces it.
        owner.inquiry.value = Loading()
        val repository = owner.userRepository
        owner.inquiry.value = repository.requestWithErrorMapping { repository.api.getInquiry(id) } as Resource
    }
}
