package module

import android.content.Context
import androidx.lifecycle.Lifecycle
import api.ClientConfig
import notifications.ChatNotifications
import options.ClientOptions
import scope.ClientScope
import state.ConnectionState
import storage.ClientCache

/**
 * Makes the chat client's parts on first use, each one once: the REST API, the socket, the
 * notification service, the event bus, the file uploader and the state registry.
 */
class ChatModule(
    val context: Context,
    val clientScope: ClientScope,
    val userScope: ClientScope,
    val config: ClientConfig,
    val notificationHandler: ChatNotifications,
    val apiModelTransformers: ClientCache,
    val fileTransformer: ConnectionState,
    val tokenManager: ClientOptions,
    val lifecycle: Lifecycle,
) {
    /**
     * userHolder is made at once, not lazily, and the state registry gets this same instance. A
     * user set here is therefore the one the registry sees.
     */
    val userHolder = ChatUserHolder()

    /**
     * Each part uses Kotlin's default synchronized lazy, so concurrent first reads still make a
     * single instance.
     */
    val chatApi: Lazy<ChatApi> = lazy { ChatApi(config, tokenManager, apiModelTransformers) }

    /**
     * The socket runs in userScope, like the state registry; only the event bus takes clientScope.
     */
    val socket: Lazy<ChatSocket> = lazy { ChatSocket(config, tokenManager, lifecycle, userScope) }

    val notificationService: Lazy<ChatNotificationService> = lazy { ChatNotificationService(context, notificationHandler) }

    val eventBus: Lazy<ChatEventBus> = lazy { ChatEventBus(clientScope) }

    /**
     * The uploader gets fileTransformer, which is typed ConnectionState, as its transformer.
     */
    val fileUploader: Lazy<ChatFileUploader> = lazy { ChatFileUploader(config, fileTransformer) }

    val stateRegistry: Lazy<ChatStateRegistry> = lazy { ChatStateRegistry(userScope, userHolder) }
}

/** The chat REST API of [config]'s base URL, signed with the token of [tokenManager]. */
class ChatApi(val config: ClientConfig, val tokenManager: ClientOptions, val transformers: ClientCache)

/** The chat socket of [config]'s socket URL, kept open while [lifecycle] is started. */
class ChatSocket(val config: ClientConfig, val tokenManager: ClientOptions, val lifecycle: Lifecycle, val scope: ClientScope)

/** Shows chat push notifications through [handler]. */
class ChatNotificationService(val context: Context, val handler: ChatNotifications)

/** Delivers chat events to subscribers in [scope]. */
class ChatEventBus(val scope: ClientScope)

/** Uploads chat attachment files to [config]'s CDN after [transformer]. */
class ChatFileUploader(val config: ClientConfig, val transformer: ConnectionState)

/** Keeps the state of the channels the user watches, in [scope]. */
class ChatStateRegistry(val scope: ClientScope, val userHolder: ChatUserHolder)

/** The chat user that is connected, null before connecting. */
class ChatUserHolder {
    var user: Any? = null
}
