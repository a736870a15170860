/*
 * Runs one of several suspend bodies, chosen by kind. Kinds 0 to 2 call a repository or its API
 * with four positional arguments. Kind 3 loads a persistent store's data and version into shared
 * Ref holders. Any other kind performs a read, transform and conditional write on the store. The
 * secondary constructors build kinds 3 and 4 and leave firstArg null.
 */
package app.flow

import app.chat.data.Repository2
import app.chat.state.ShopViewModel
import app.handler.ResultHandler
import app.media.MediaType
import app.permission.MediaPermissionHelper
import app.reflect.dependencyFlow
import chat.query.ChatRepository
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import store.CorruptionException
import store.PersistentStore

// Several suspend bodies share this class; [kind] selects the one that runs.
internal class ResolveSuspendLambda(
        private val firstArg: Any?,
        private val secondArg: Any?,
        private val thirdArg: Any?,
        private val fourthArg: Any?,
        private val kind: Int
) {

    /**
     * Kind 4 falls into the else branch, which also takes any unlisted kind.
     */
    constructor(
            store: PersistentStore,
            callerContext: CoroutineContext,
            transform: suspend (Any?) -> Any?
    ) : this(null, store, callerContext, transform, 4)

    /**
     * Results come back through the Ref holders, not the Unit return value, so the caller reads
     * newData and version after invokeSuspend finishes.
     */
    constructor(
            newData: Ref.ObjectRef<Any?>,
            store: PersistentStore,
            version: Ref.IntRef
    ) : this(null, newData, store, version, 3)

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Any? {
        when (kind) {
            0 -> {
                val repository = firstArg as ChatRepository
                val key = secondArg as MediaPermissionHelper
                val viewModel = thirdArg as ShopViewModel
                val handler = fourthArg as ResultHandler
                return dependencyFlow(repository, key).collectInto(viewModel, handler)
            }
            1 -> {
                val repository = firstArg as Repository2
                val fileId = secondArg as String
                val name = thirdArg as String
                val mediaType = fourthArg as MediaType
                return repository.api.processMedia(fileId, name, mediaType)
            }
            2 -> {
                val repository = firstArg as Repository2
                val messageId = secondArg as String
                val channelId = thirdArg as String
                val content = fourthArg as String
                return repository.api.updateMessage(messageId, channelId, content)
            }
            3 -> {
                val newData = secondArg as Ref.ObjectRef<Any?>
                val store = thirdArg as PersistentStore
                val version = fourthArg as Ref.IntRef
                // On a successful read, both the data and the coordinator's version come from the
                // store. On CorruptionException, the value already in newData is written back, and
                // the version becomes whatever writeData returns.
                try {
                    newData.element = store.readFromFileOrDefault()
                    version.element = store.coordinator.getVersion()
                } catch (e: CorruptionException) {
                    // the file could not be read: write the current value back and keep its version
                    version.element = store.writeData(newData.element, true)
                }
                return Unit
            }
            else -> {
                val store = secondArg as PersistentStore
                val callerContext = thirdArg as CoroutineContext
                val transform = fourthArg as suspend (Any?) -> Any?
                val current = store.readOrRecover(true)
                // The transform runs in the caller's coroutine context.
                val newData = withContext(callerContext) {
                    transform(current.value)
                }
                // A hashCode that differs from current.valueHash means the value changed in place,
                // for example inside the transform. The update then stops here, before anything is
                // written.
                if (current.value.hashCode() != current.valueHash) {
                    throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                }
                // If the transform returns a value equal to the current one, nothing is written,
                // but newData is still returned.
                if (current.value != newData) {
                    store.writeData(newData, true)
                }
                return newData
            }
        }
    }
}
