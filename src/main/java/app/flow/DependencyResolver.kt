/*
 * Adapts one FlowCollector to many targets. The kind fixed at construction decides what emit does
 * with each value: it may send it on a channel, post it to a view model, relay it into a cached
 * event flow, use it as a wake-up signal or refresh a store's cache. The target is held as Any?
 * and cast on every emit, so a kind paired with the wrong target type fails with
 * ClassCastException at emit time.
 */
package app.flow

import app.event.Resource
import app.reflect2.ChatClientFactory
import app.util2.ChatUtils
import app.chat.state.MediaViewModel
import app.viewmodel.ProductionViewModel
import app.chat.state.SelectionViewModel
import androidx.lifecycle.LiveDataScope
import chat.query.ChatRepository
import factory.ResolverFactory
import io.getstream.chat.android.models.InitializationState
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import logging.ChatLogger
import logging.LogPriority
import pages.CachedEventFlow
import pages.EventSenderScope
import pages.PagedEvent
import plugin.DependencyPlugin
import store.FinalState
import store.PersistentStore

/**
 * Only kind 0 with a ChatRepository and kind 2 with a SendChannel have secondary constructors;
 * every other kind needs the primary constructor with a matching target.
 */
internal class DependencyResolver(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {

    // The downstream collector is not used.
    constructor(downstream: FlowCollector<*>, chatRepository: ChatRepository) : this(0, chatRepository)

    constructor(channel: SendChannel<*>) : this(2, channel)

    suspend fun sendEvent(event: PagedEvent) {
        // If the channel is closed, the event is dropped. Any other failure, including
        // cancellation, still reaches the caller.
        try {
            (target as EventSenderScope).channel.send(event)
        } catch (e: ClosedSendChannelException) {
            // the receiving side is already closed
        }
    }

    /**
     * The event is recorded only after emit on the shared source returns, so a failing emit leaves
     * it unrecorded.
     */
    suspend fun relay(indexed: IndexedValue<*>) {
        (target as CachedEventFlow).sharedSource.emit(indexed)
        (target as CachedEventFlow).recorder.record(indexed)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val repo = target as ChatRepository
                processEvent(repo)
            }
            1 -> relay(value as IndexedValue<*>)
            2 -> (target as SendChannel<Any?>).send(value)
            3 -> sendEvent(value as PagedEvent)
            // trySend neither suspends nor throws here, and its result is ignored, so a signal the
            // channel cannot take is dropped.
            4 -> (target as Channel<Unit>).trySend(Unit)
            // A null value is sent as the NULL marker object instead of as null.
            5 -> (target as ProducerScope<Any>).send(value ?: NULL)
            // postValue delivers on the main thread, so observers may see the value after emit has
            // returned.
            6 -> (target as SelectionViewModel).resourceState.postValue(value as Resource)
            7 -> (target as MediaViewModel).resourceState.postValue(value as Resource)
            8 -> (target as ProductionViewModel).resourceState.postValue(value as Resource)
            9 -> (target as LiveDataScope<Any?>).emit(value)
            else -> {
                // Any kind outside 0 to 9 lands here. The value is ignored, and the store reads
                // into its cache only while the cache is not yet in a FinalState.
                val store = target as PersistentStore
                if (store.inMemoryCache.currentState !is FinalState) {
                    store.readAndUpdateCache(true)
                }
            }
        }
    }

    /**
     * Every path throws, so emit with kind 0 never completes. Factory resolution runs first, then
     * the DependencyPlugin type check, then the initialization check, then the plugin scan.
     */
    private suspend fun processEvent(repository: ChatRepository): Nothing {
        // Each message is built only when isLoggable allows that priority for the Chat:Client tag.
        if (ChatLogger.validator.isLoggable(LogPriority.DEBUG, "Chat:Client")) {
            ChatLogger.logger.log(LogPriority.DEBUG, "Chat:Client",
                    "[resolveDependency] DR: ${ChatUtils::class.simpleName}, T: ${ChatClientFactory::class.simpleName}", null)
        }
        dispatch(repository)
        if (!ChatUtils::class.isSubclassOf(DependencyPlugin::class)) {
            error("Unsupported dependency resolver: ${ChatUtils::class}")
        }

        if (ChatLogger.validator.isLoggable(LogPriority.VERBOSE, "Chat:Client")) {
            ChatLogger.logger.log(LogPriority.VERBOSE, "Chat:Client",
                    "[resolvePluginDependency] P: ${ChatUtils::class.simpleName}, T: ${ChatClientFactory::class.simpleName}", null)
        }
        val initState = repository.initializationState()
        // Any state other than COMPLETE is logged at ERROR when that level is enabled, and then
        // error() throws IllegalStateException.
        if (initState != InitializationState.COMPLETE) {
            if (ChatLogger.validator.isLoggable(LogPriority.ERROR, "Chat:Client")) {
                ChatLogger.logger.log(LogPriority.ERROR, "Chat:Client",
                        "[resolvePluginDependency] failed (initializationState is not COMPLETE): $initState ", null)
            }
            error("ChatClient::connectUser() must be called before resolving any dependency")
        }

        // no registered plugin can be cast to the resolver type
        for (plugin in repository.plugins) {
            // The first non-null plugin ends the scan. Only an empty or all-null list reaches the
            // not-found error.
            if (plugin != null) {
                throw ClassCastException()
            }
        }
        error("Plugin '${ChatUtils::class.qualifiedName}' was not found. Did you init it within ChatClient?")
    }

    /**
     * Returns normally only when ChatUtils is not a ResolverFactory subclass. Otherwise it throws
     * on the first non-null factory, or with the not-found error when the list is empty or all
     * null.
     */
    private suspend fun dispatch(repository: ChatRepository) {
        if (ChatUtils::class.isSubclassOf(ResolverFactory::class)) {
            if (ChatLogger.validator.isLoggable(LogPriority.VERBOSE, "Chat:Client")) {
                ChatLogger.logger.log(LogPriority.VERBOSE, "Chat:Client",
                        "[resolveFactoryDependency] F: ${ChatUtils::class.simpleName}, T: ${ChatClientFactory::class.simpleName}", null)
            }
            // no registered factory can be cast to the resolver type
            for (factory in repository.factories) {
                if (factory != null) {
                    throw ClassCastException()
                }
            }
            error("Factory '${ChatUtils::class.qualifiedName}' was not found. Did you init it within ChatClient?")
        }
    }
}
