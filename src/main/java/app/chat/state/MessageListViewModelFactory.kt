/*
 * Builds the chat screen's view models for one fixed channel from a table of creator lambdas keyed
 * by class. The fields build the shared dependencies once per factory: the client and its state, a
 * file attachment store, a data store and a lazily watched channel state. The message-list and
 * chat view models receive the same channel state. create looks the requested class up in the
 * table and fails for any class that is not listed there.
 */
package app.chat.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.state.extensions.watchChannelAsState
import ir.soldevia.hami.MyApp
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.SupervisorJob

public class MessageListViewModelFactory(
    app: MyApp,
    repository: Repository,
) : ViewModelProvider.Factory {

    private val channelId = "messaging:123"
    private val chatClient: ChatClient = ChatClient.instance()
    private val clientState = chatClient.clientState
    private val attachmentStore: AttachmentStore = FileAttachmentStore(app.applicationContext)
    /**
     * The data store is given the same channel id as a separate literal, so changing channelId
     * means changing this too.
     */
    private val dataStore: DataStore = ChannelDataStore(chatClient, "messaging:123")
    private val messageDeliveryCallback: (Any?) -> Unit = {}
    private val pageSize = 30
    private val typingEnabled = true
    private val loadBatchSize = 30
    private val markReadEnabled = true
    private val visibility = ChannelVisibility.ALWAYS_VISIBLE
    private val scrollPolicyConfig: ScrollPolicyConfig = DefaultScrollPolicyConfig()
    private val attachmentFactory: AttachmentFactory = AttachmentFactories.default
    private val composerFactory: AttachmentFactory = AttachmentFactory(1)
    private val messageOptions = MessageOptions()
    /**
     * The scope gets a SupervisorJob child of the client's job, so one failing coroutine does not
     * cancel the others in it.
     */
    private val coroutineScope = chatClient.inheritScope { SupervisorJob(it) }

    private val instanceCache: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()

    /**
     * Being lazy, the channel is only watched once a view model that needs it is first created,
     * and that one state is reused afterwards.
     */
    private val channelState by lazy {
        chatClient.watchChannelAsState(channelId, pageSize, coroutineScope)
    }

    private val creators = mapOf<Class<*>, () -> ViewModel>(
        ChannelHeaderViewModel::class.java to { ChannelHeaderViewModel(channelId, null) },
        MessageListViewModel::class.java to {
            MessageListViewModel(
                MessageListController(
                    channelId,
                    { it },
                    false,
                    null,
                    pageSize,
                    chatClient,
                    clientState,
                    channelState,
                    visibility,
                    markReadEnabled,
                    scrollPolicyConfig,
                    typingEnabled,
                    attachmentFactory,
                    composerFactory,
                    messageOptions,
                ),
                ChatClient.instance(),
            )
        },
        ChatViewModel::class.java to {
            ChatViewModel(
                ChatViewModelState(
                    channelId,
                    chatClient,
                    channelState,
                    attachmentStore,
                    dataStore,
                    messageDeliveryCallback,
                    loadBatchSize,
                )
            )
        },
    )

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An unlisted class makes the lookup null, so requireNotNull throws
        // IllegalArgumentException naming the supported classes. Every call runs the creator
        // again, so each call returns a new instance.
        val viewModel = requireNotNull(creators[modelClass]?.invoke()) {
            "MessageListViewModelFactory can only create instances of the following classes: " +
                creators.keys.joinToString(transform = { it.simpleName })
        }
        // The unchecked cast holds because each key maps to a lambda that builds an instance of
        // that same class.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
