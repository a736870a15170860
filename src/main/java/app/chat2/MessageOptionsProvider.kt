/*
 * Serves several factory roles around one optional Context: it opens raw resources as InputStreams
 * and closes them, wires a transport component graph, builds the list of actions a chat user may
 * take on a message, chooses a MediaCodec adapter, and creates a RawResourceLoader that is handed
 * this object. context is read fresh on each call, so it may be set after construction.
 * createComponent throws when context is null, and buildMessageOptions needs it whenever any
 * option qualifies.
 */
package app.chat2

import android.content.Context
import android.content.res.Resources
import app.chat.actions.BlockUserAction
import app.chat.actions.CopyTextAction
import app.chat.actions.DeleteMessageAction
import app.chat.actions.EmojiReaction
import app.chat.actions.FlagMessageAction
import app.chat.actions.MarkAsUnreadAction
import app.chat.actions.MessageAction
import app.chat.actions.PinMessageAction
import app.chat.actions.QuotedReplyAction
import app.chat.actions.RetryMessageAction
import app.chat.actions.ThreadReaction
import app.chat.actions.UnblockUserAction
import app.chat.attachments.AttachmentUtils
import app.chat.options.MessageOption
import app.chat.options.MessageOptionsFactory
import app.chat.style.MessageOptionsConfig
import app.chat.thread.ThreadReplyCheck
import app.codec.CodecConfiguration
import app.dispatch2.MultiTypeHandler
import app.inject.SingletonProvider
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.RawResourceLoader
import app.loader.ResourceOpener
import app.media.MimeTypeUtils
import app.media.TrackFormat
import app.media2.MediaUtils
import app.provider.Provider
import app.transport.ClockFactory
import app.transport.CombinedFactory
import app.transport.ExecutorFactory
import app.transport.TransportComponent
import app.transport.context.CompositeFactory
import app.transport.context.TransportFactory
import app.transport.scheduler.DefaultSchedulerFactory
import app.transport.store.InitializerFactory
import app.transport.store.UploaderFactory
import app.util.Build2
import app.util.Logger
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User

class MessageOptionsProvider(var context: Context? = null) : CodecAdapterFactory, LoaderFactory, ResourceOpener, MessageOptionsFactory {
    /**
     * Pairs with loadDrawable, which returns the raw resource stream, and with close2, which casts
     * the data back to InputStream.
     */
    override fun getDataClass(): Class<*> = java.io.InputStream::class.java

    /**
     * theme is ignored; a resId that does not exist makes openRawResource throw
     * Resources.NotFoundException.
     */
    override fun loadDrawable(resId: Int, theme: Resources.Theme?, targetResources: Resources): Any {
        return targetResources.openRawResource(resId)
    }

    // Builds the component graph; shared providers are wrapped once as singletons
    fun createComponent(): TransportComponent {
        // Read once into a local so the null check covers the whole build.
        val appContext = context
        if (appContext != null) {
            val component = TransportComponent()
            component.executorProvider = SingletonProvider.of(ExecutorFactory.INSTANCE)
            val contextFactory = TransportFactory(3, appContext)
            component.contextProvider = contextFactory
            val backendFactory = TransportFactory(0, contextFactory)
            component.backendRegistryProvider = SingletonProvider.of(CompositeFactory(contextFactory, backendFactory, 0))
            // These casts read back fields assigned above, so contextProvider and schemaProvider
            // must be set before this point.
            val contextFactory2 = component.contextProvider as TransportFactory
            component.schemaProvider = TransportFactory(2, contextFactory2)
            val storeConfig = SingletonProvider.of(TransportFactory(1, contextFactory2))
            val schemaFactory = component.schemaProvider as TransportFactory
            // The same eventStore provider object is handed to the scheduler, uploader and
            // initializer factories, in several argument slots each.
            val eventStore = SingletonProvider.of(CompositeFactory(schemaFactory, storeConfig, 1))
            component.eventStoreProvider = eventStore
            val clockFactory = ClockFactory(1)
            val contextFactory3 = component.contextProvider as TransportFactory
            val schedulerFactory = CombinedFactory(contextFactory3, eventStore, clockFactory, 1)
            val executor = component.executorProvider as Provider
            val backendRegistry = component.backendRegistryProvider as Provider
            val scheduler = DefaultSchedulerFactory(executor, backendRegistry, schedulerFactory, eventStore, eventStore)
            val uploader = UploaderFactory(contextFactory3, backendRegistry, eventStore, schedulerFactory, executor, eventStore, eventStore)
            val initializer = InitializerFactory(executor, eventStore, schedulerFactory, eventStore)
            // runtimeProvider is the last field set; it combines the scheduler, uploader and
            // initializer built from all the providers above.
            component.runtimeProvider = SingletonProvider.of(CombinedFactory(scheduler, uploader, initializer, 0))
            return component
        } else {
             // The message reads "android.content.Context must be set".
             throw IllegalStateException(Context::class.java.getCanonicalName().toString() + " must be set")
        }
    }

    override fun buildMessageOptions(selectedMessage: Message, currentUser: User?, isInsideThread: Boolean, ownCapabilities: Set<String>, config: MessageOptionsConfig): List<MessageOption> {
        // A message without an id gets no options at all.
        if (selectedMessage.id.isEmpty()) {
            return emptyList()
        }
        val messageUserId = selectedMessage.user.id

        // Every qualifying option calls safeContext!!, so a null context throws
        // NullPointerException as soon as any one option passes its checks.
        val safeContext = context

        // Despite its name, markAsUnread holds the retry option: it needs retryEnabled, a passing
        // a_2.B check and a FAILED_PERMANENTLY sync status.
        val markAsUnread: MessageOption? = if (config.retryEnabled && android.support.v4.media.session.a_2.B(currentUser, selectedMessage) && selectedMessage.syncStatus == SyncStatus.FAILED_PERMANENTLY) {
            val text = safeContext!!.getString(2132018004)
            val icon = safeContext.getDrawable(config.retryIcon)!!
            MessageOption(text, icon, RetryMessageAction(selectedMessage), false)
        } else null

        // Whether a thread reply is offered depends entirely on ThreadReplyCheck.isAllowed.
        val reply: MessageOption? = if (ThreadReplyCheck.isAllowed(config, selectedMessage, ownCapabilities)) {
            val text = safeContext!!.getString(2132018003)
            val icon = safeContext.getDrawable(config.threadReplyIcon)!!
            MessageOption(text, icon, ThreadReaction(selectedMessage), false)
        } else null

        // Quoted reply is offered only outside a thread, on a message whose sync has COMPLETED,
        // with the send-reply capability.
        val quotedReply: MessageOption? = if (config.replyEnabled && !isInsideThread && selectedMessage.syncStatus == SyncStatus.COMPLETED && ownCapabilities.contains("send-reply")) {
            val text = safeContext!!.getString(2132018007)
            val icon = safeContext.getDrawable(config.replyIcon)!!
            MessageOption(text, icon, QuotedReplyAction(selectedMessage), false)
        } else null

        // viewInfo holds the mark-as-unread option, gated by markAsUnreadEnabled and the
        // read-events capability.
        val viewInfo: MessageOption? = if (config.markAsUnreadEnabled && ownCapabilities.contains("read-events")) {
            val text = safeContext!!.getString(2132017997)
            val icon = safeContext.getDrawable(config.markAsUnreadIcon)!!
            MessageOption(text, icon, MarkAsUnreadAction(selectedMessage), false)
        } else null

        // Copy appears for non-empty text with no attachments, or when any attachment has a link
        // preview and fails the d_2.z check; text plus one attachment without a link preview gets
        // no copy option.
        val copyMessage: MessageOption? = if (config.copyTextEnabled && ((selectedMessage.text.isNotEmpty() && selectedMessage.attachments.isEmpty()) || selectedMessage.attachments.any { AttachmentUtils.hasLinkPreview(it) && !com.bumptech.glide.d_2.z(it) })) {
            val text = safeContext!!.getString(2132017949)
            val icon = safeContext.getDrawable(config.copyTextIcon)!!
            MessageOption(text, icon, CopyTextAction(selectedMessage), false)
        } else null

        // && binds tighter than ||, so the test is editEnabled and (a_2.B with update-own-message,
        // or update-any-message) and a command other than giphy; update-any-message alone is
        // enough even when a_2.B fails. The action built is EmojiReaction.
        val edit: MessageOption? = if (config.editEnabled && (android.support.v4.media.session.a_2.B(currentUser, selectedMessage) && ownCapabilities.contains("update-own-message") || ownCapabilities.contains("update-any-message")) && selectedMessage.command != "giphy") {
            val text = safeContext!!.getString(2132017957)
            val icon = safeContext.getDrawable(config.editIcon)!!
            MessageOption(text, icon, EmojiReaction(selectedMessage), false)
        } else null

        // Flag is offered only when a_2.B is false, the opposite of what retry requires.
        val flag: MessageOption? = if (config.flagEnabled && ownCapabilities.contains("flag-message") && !android.support.v4.media.session.a_2.B(currentUser, selectedMessage)) {
            val text = safeContext!!.getString(2132017981)
            val icon = safeContext.getDrawable(config.flagIcon)!!
            MessageOption(text, icon, FlagMessageAction(selectedMessage), false)
        } else null

        val pin: MessageOption? = if (config.pinEnabled && selectedMessage.syncStatus == SyncStatus.COMPLETED && ownCapabilities.contains("pin-message")) {
            // A pinned message gets the unpin text and icon; the action is PinMessageAction either
            // way.
            val (textRes, iconRes) = if (selectedMessage.pinned) {
                Pair(2132018011, config.unpinIcon)
            } else {
                Pair(2132018000, config.pinIcon)
            }
            val text = safeContext!!.getString(textRes)
            val icon = safeContext.getDrawable(iconRes)!!
            MessageOption(text, icon, PinMessageAction(selectedMessage), false)
        } else null

        val blockUser: MessageOption? = if (config.blockUserEnabled && !android.support.v4.media.session.a_2.B(currentUser, selectedMessage)) {
            // isMuted is true only when currentUser and its blockedUserIds are non-null and
            // contain the author's id; otherwise the block variant is built.
            val isMuted = currentUser?.blockedUserIds?.contains(messageUserId) == true
            val textRes = if (isMuted) 2132018009 else 2132017948
            val iconRes = if (isMuted) config.unblockUserIcon else config.blockUserIcon
            val action: MessageAction = if (isMuted) UnblockUserAction(selectedMessage) else BlockUserAction(selectedMessage)
            val text = safeContext!!.getString(textRes)
            val icon = safeContext.getDrawable(iconRes)!!
            MessageOption(text, icon, action, false)
        } else null

        // Same precedence as edit, so delete-any-message alone suffices. Delete is the only option
        // built with true as its last argument.
        val delete: MessageOption? = if (config.deleteEnabled && (android.support.v4.media.session.a_2.B(currentUser, selectedMessage) && ownCapabilities.contains("delete-own-message") || ownCapabilities.contains("delete-any-message"))) {
            val text = safeContext!!.getString(2132017954)
            val icon = safeContext.getDrawable(config.deleteIcon)!!
            MessageOption(text, icon, DeleteMessageAction(selectedMessage), true)
        } else null

        // listOfNotNull drops options that did not qualify and fixes the menu order: retry, thread
        // reply, quoted reply, mark as unread, copy, edit, flag, pin or unpin, block or unblock,
        // delete.
        return listOfNotNull(markAsUnread, reply, quotedReply, viewInfo, copyMessage, edit, flag, pin, blockUser, delete)
    }

    /**
     * data must be the InputStream returned by loadDrawable; any other type throws
     * ClassCastException.
     */
    override fun close2(data: Any) {
        (data as java.io.InputStream).close()
    }

    override fun createDecoder(configuration: CodecConfiguration): CodecAdapter {
        // Worked cases: API 31 always gets the asynchronous adapter; API 30 gets it only with a
        // non-null context reporting the TV feature; API 27, or API 30 with a null context, falls
        // back to MediaUtils(4).
        val sdkInt = Build2.sdkInt
        val appContext = context
        // Asynchronous adapters on API 31+, or on API 28+ Amazon TV devices
        return if (sdkInt >= 23 && (sdkInt >= 31 || (appContext != null && sdkInt >= 28 && appContext.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")))) {
            // format must be a TrackFormat; its sample MIME type picks the track type shared by
            // both thread suppliers and the log line.
            val trackType = MimeTypeUtils.trackTypeOf((configuration.format as TrackFormat).sampleMimeType)
            Logger.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Build2.trackTypeName(trackType))
            // The two CodecThreadSupplier instances differ only in their second argument.
            MultiTypeHandler(CodecThreadSupplier(trackType, 0), CodecThreadSupplier(trackType, 1), 3, false).createCodec(configuration)
        } else MediaUtils(4).createCodec(configuration)
    }

    override fun createLoader(modelLoaderFactory: LoaderRegistry): Loader {
        // The registry argument is unused; the loader gets the current context, possibly null, and
        // this object.
        return RawResourceLoader(context, this)
    }
}
