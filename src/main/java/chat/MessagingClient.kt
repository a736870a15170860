/*
 * Gathers the chat client's parts, all passed to the constructor and read-only afterwards except
 * uploadScheduler. A shared static slot in the companion holds the client that other code reaches,
 * and it stays null until something stores one.
 */
package chat

import api.ClientConfig
import attachments.AttachmentsSender
import credentials.CredentialStore
import extensions.ClientExtension
import holders.ValueHolder
import module.ChatApi
import module.ChatEventBus
import module.ChatNotificationService
import module.ChatSocket
import module.ChatStateRegistry
import module.ChatUserHolder
import network.NetworkStateProvider
import options.ClientOptions
import scope.ClientScope
import workers.UploadScheduler

/** The configured chat client of the app; [instance] is the one in use. */
class MessagingClient(
    val config: ClientConfig,
    val api: ChatApi,
    val socket: ChatSocket,
    val notifications: ChatNotificationService,
    val tokenManager: ClientOptions,
    val credentialStore: CredentialStore,
    val userHolder: ChatUserHolder,
    val clientScope: ClientScope,
    val userScope: ClientScope,
    val retryPolicy: Any?,
    val apiHolder: ValueHolder,
    val eventBus: ChatEventBus,
    val plugins: List<*>,
    val attachmentsSender: AttachmentsSender,
    val stateRegistry: ChatStateRegistry,
    val extension: ClientExtension,
    val networkStateProvider: NetworkStateProvider,
) {
    /**
     * Starts null and is set after construction, so readers must handle its absence.
     */
    var uploadScheduler: UploadScheduler? = null

    companion object {
        /**
         * JvmStatic gives Java callers a static getInstance and setInstance on the class itself.
         */
        @JvmStatic
        var instance: MessagingClient? = null
    }
}
