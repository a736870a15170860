/*
 * Adapts a MutableLiveData or a SendChannel into a FlowCollector, so emitted values become
 * LiveData values or channel sends. getFunctionDelegate describes the same target member as a
 * function reference, and equals and hashCode depend on that reference rather than on the adapter
 * instance.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Function
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * kind chooses the target: 0 forwards lists to a MutableLiveData via setValue, any other value sends
 * values to a SendChannel.
 */
class FlowCollectorAdapter(val kind: Int, val target: Any?) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 casts each value to List, so any other emission fails with
            // ClassCastException. LiveData.setValue must also run on the main thread.
            0 -> (target as MutableLiveData<Any?>).setValue(value as List<*>)
            else -> (target as SendChannel<Any?>).send(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> AdaptedFunctionReference(2, target as MutableLiveData<*>, MutableLiveData::class.java, "setValue", "setValue(Ljava/lang/Object;)V", 4)
        else -> FunctionReferenceImpl(2, target as SendChannel<*>, SendChannel::class.java, "send", "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
    }

    override fun equals(other: Any?): Boolean = other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
