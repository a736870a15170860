/*
 * A suspend block that builds a flow from the service's user repository and the given token. It
 * runs that flow's upstream on the IO dispatcher and waits for the first value, which it discards.
 */
package push.firebase

import app.chat.data.FetchCollector
import app.chat.data.Repository
import app.chat.flow2.ShopMapper
import ir.soldevia.hami.service.MyFirebaseMessagingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

@Suppress("unused")
internal class MessagingTokenSuspendLambda(
    private val service: MyFirebaseMessagingService,
    private val token: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository: Repository = this.service.userRepository
        val flow = ShopMapper(FetchCollector(repository, token))
            .flowOn(Dispatchers.IO)
        // Suspends until one element arrives, then cancels the flow; it throws
        // NoSuchElementException if the flow completes without emitting.
        flow.first()
    }

}
