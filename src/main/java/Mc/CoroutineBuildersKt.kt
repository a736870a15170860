package Mc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx.coroutines' coroutine builders in the call form that names every argument. */
object CoroutineBuildersKt {
    /**
     * [CoroutineScope.launch] of [block] in [scope]. [defaults] marks the arguments left at their default:
     * bit 1 the context (none added), bit 2 the start (CoroutineStart.DEFAULT).
     */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.launch(
        if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

    /** A new scope running in [context] (kotlinx.coroutines' CoroutineScope(context)), with its own Job. */
    fun newScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)
}
