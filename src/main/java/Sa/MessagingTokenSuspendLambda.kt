package Sa

import ir.soldevia.hami.service.MyFirebaseMessagingService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * push.firebase.MessagingTokenSuspendLambda in the call form with the trailing completion
 * argument (null for a new block): the coroutine that uploads a new messaging [token].
 */
fun MessagingTokenSuspendLambda(
    service: MyFirebaseMessagingService, token: String, completion: Continuation<*>?
): suspend (CoroutineScope) -> Unit = push.firebase.MessagingTokenSuspendLambda(service, token)
