/*
 * A suspend lambda with two behaviours selected by variant, each set up by one of the secondary
 * constructors. Variant 1 reads the repository's api and suspends in verifyPayment, using label to
 * tell the first run apart from the resumption that returns the result. Variant 0 binds the client
 * to the scope, then checks whether BrowserHelper is a DependencyFactory subclass or a ChatPlugin
 * subclass, logging each step under the Chat:Client tag. Every path through variant 0 ends by
 * throwing, and its plugin path also requires the client's initialization state to be COMPLETE.
 */
package app.flow

import browser.BrowserHelper
import chat.query.ChatRepository
import coroutines.SuspendLambda
import factories.DependencyFactory
import functions.Function1
import hosting.ComponentHost
import io.getstream.chat.android.models.InitializationState
import kotlin.coroutines.Continuation
import logging.ChatLog
import logging.LogLevel
import payments.PaymentRepository
import plugins.ChatPlugin
import app.reflect.ReflectionUtilsKt
import resolved.ResolvedState
import results.ResultHelper
import scopes.ClientScope

// variant 0 resolves a dependency for the client, variant 1 calls the payment API.
class ResolveDependencyLambda private constructor(
    val variant: Int,
    val receiver: Any?,
    val key: String?,
    val argument: Any?,
    var label: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    /**
     * Builds variant 1: key and value become the two verifyPayment arguments, and label starts at
     * 0.
     */
    constructor(
        repository: PaymentRepository,
        key: String?,
        value: String?,
        completion: Continuation<Any?>?
    ) : this(1, repository, key, value, 0, completion)

    /**
     * Builds variant 0: the scope is stored in argument, and label is taken from the caller rather
     * than reset.
     */
    constructor(
        client: ChatRepository,
        scope: ClientScope,
        key: String?,
        label: Int,
        completion: Continuation<Any?>?
    ) : this(0, client, key, scope, label, completion)

    /**
     * result is the resumed value and is passed through throwOnFailure before any use, so a failed
     * resumption rethrows here.
     */
    override fun invokeSuspend(result: Any?): Any? {
        if (this.variant != 0) {
            // Label 1 means verifyPayment suspended on an earlier run, so the resumed result
            // becomes the final value; any other nonzero label is an invalid resume.
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultHelper.throwOnFailure(result)
                return result
            }
            ResultHelper.throwOnFailure(result)
            val api = (receiver as PaymentRepository).api
            // label is set before the call, so a resumption after suspension takes the label 1
            // branch; if verifyPayment returns without suspending, its value is returned directly.
            label = 1
            return api.verifyPayment(key, argument as String?, this)
        }
        ResultHelper.throwOnFailure(result)
        // The scope is bound before any type check, so the binding remains even when resolution
        // then fails.
        ComponentHost.bindScope(receiver as ChatRepository, argument as ClientScope)
        val client = receiver as ChatRepository
        val installed = ChatLog.installed
        // Each log call is guarded by isLoggable, so its message string is built only when that
        // level is enabled for Chat:Client.
        if (ChatLog.filter.isLoggable(LogLevel.DEBUG, "Chat:Client")) {
            ChatLog.logger.log(
                LogLevel.DEBUG,
                "Chat:Client",
                "[resolveDependency] DR: " + BrowserHelper::class.simpleName + ", T: " + ResolvedState::class.simpleName,
                null
            )
        }
        // Factories are checked before plugins, so a type that is a DependencyFactory subclass
        // never reaches the plugin path.
        if (ReflectionUtilsKt.isSubclassOf(BrowserHelper::class, DependencyFactory::class)) {
            if (ChatLog.filter.isLoggable(LogLevel.VERBOSE, "Chat:Client")) {
                ChatLog.logger.log(
                    LogLevel.VERBOSE,
                    "Chat:Client",
                    "[resolveFactoryDependency] F: " + BrowserHelper::class.simpleName + ", T: " + ResolvedState::class.simpleName,
                    null
                )
            }
            // No registered factory can be cast to the resolver type.
            for (factory in client.pluginFactories) {
                // Null entries are skipped, so control reaches the not-found error only when the
                // list is empty or holds nothing but nulls.
                if (factory != null) {
                    throw ClassCastException()
                }
            }
            throw IllegalStateException("Factory '" + BrowserHelper::class.qualifiedName + "' was not found. Did you init it within ChatClient?")
        }
        // A type that is neither a factory nor a plugin subclass is rejected here, before the
        // initialization check.
        if (!ReflectionUtilsKt.isSubclassOf(BrowserHelper::class, ChatPlugin::class)) {
            throw IllegalStateException(("Unsupported dependency resolver: " + BrowserHelper::class).toString())
        }
        if (ChatLog.filter.isLoggable(LogLevel.VERBOSE, "Chat:Client")) {
            ChatLog.logger.log(
                LogLevel.VERBOSE,
                "Chat:Client",
                "[resolvePluginDependency] P: " + BrowserHelper::class.simpleName + ", T: " + ResolvedState::class.simpleName,
                null
            )
        }
        // Plugins are looked up only once initialization is COMPLETE; any other state is logged at
        // ERROR level and rejected.
        val state = client.initializationState()
        if (state != InitializationState.COMPLETE) {
            if (ChatLog.filter.isLoggable(LogLevel.ERROR, "Chat:Client")) {
                ChatLog.logger.log(
                    LogLevel.ERROR,
                    "Chat:Client",
                    "[resolvePluginDependency] failed (initializationState is not COMPLETE): " + state + " ",
                    null
                )
            }
            throw IllegalStateException("ChatClient::connectUser() must be called before resolving any dependency")
        }
        // No registered plugin can be cast to the resolver type.
        val iterator = client.plugins.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
        }
        throw IllegalStateException("Plugin '" + BrowserHelper::class.qualifiedName + "' was not found. Did you init it within ChatClient?")
    }

    /**
     * Each call builds a new instance from the stored fields and runs it at once with Unit as the
     * initial result. Variant 1 starts at label 0, while variant 0 keeps the stored label.
     */
    override fun invoke(completion: Continuation<Any?>): Any? {
        if (variant != 0) {
            // For variant 1, whatever the first step returns, either the verifyPayment value or
            // the suspension signal, goes straight back to the caller.
            return ResolveDependencyLambda(receiver as PaymentRepository, key, argument as String?, completion).invokeSuspend(Unit)
        }
        val self =
            ResolveDependencyLambda(receiver as ChatRepository, argument as ClientScope, key, label, completion)
        self.invokeSuspend(Unit)
        throw NullPointerException()
    }
}
