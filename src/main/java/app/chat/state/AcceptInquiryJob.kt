package app.chat.state

import app.event.Loading
import app.event.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the request for inquiry [inquiryId] (PUT user/inquiry/accept) and posts Loading, then the
 * repository's result (Success with the updated InquiryAction, or Error), to [owner]'s blockedData.
 */
class AcceptInquiryJob(private val owner: ChatViewModel, private val inquiryId: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is posted first so observers show progress before the request suspends.
        owner.blockedData.value = Loading()
        val repository = owner.chatRepo
        // The result replaces Loading; anything but a Resource makes the cast throw
        // ClassCastException.
        owner.blockedData.value =
            repository.requestWithErrorMapping { repository.api.acceptInquiry(inquiryId) } as Resource
    }
}
