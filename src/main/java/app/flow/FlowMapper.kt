/*
 * Implements one StateFlow whose collect behaviour is chosen by caseIndex. Most cases wrap the
 * downstream collector in a helper built around payload, then collect source through that helper,
 * so each upstream value passes through the helper before it reaches the collector. Cases 5, 9 and
 * 12 instead treat source as an array of flows and pass them to FlowCombine.combine, with a
 * StateFlowLambda transform built from payload. Cases 6 and 7 collect with error capture and pass
 * a failure to payload, which acts as a handler in case 6 and a retry predicate in case 7. Both
 * source and payload are cast inside each case, so their runtime types must match caseIndex or
 * collect throws ClassCastException.
 */
package app.flow

import callbacks.ValueCallback
import chat.query.ChatRepository
import app.chat.flow2.ChatTaskHandler
import app.chat.flow2.ShopMapper
import app.chat.flow2.StateFlowLambda
import app.chat.flow2.StoreMerge
import collectors.TrackingCollector
import collectors.ValueHandler
import combining.FlowMapperCombiner
import combining.MappingRule
import drafts.DraftCallback
import flow.BroadcastFlow
import app.flow2.EmptyProvider
import app.flow2.FlowCollector
import app.flow2.FlowUtils
import app.flow2.MutableStateFlow
import app.flow2.StateFlow
import flowcore.FlowCombine
import flowcore.UpstreamFlow
import functions.Function1
import io.getstream.chat.android.models.Filters
import kotlin.jvm.internal.A_2
import notifications.ToastHelper
import observers.ValueObserver
import transforms.ItemTransform
import viewstate.ChatViewModelState

// One flow class serving several operators; caseIndex picks the operator.
class FlowMapper(val caseIndex: Int, val source: Any, val payload: Any) : StateFlow {
    /**
     * Each collection dispatches once on caseIndex, and any index above 12 falls through to the
     * else branch.
     */
    override suspend fun collect(collector: FlowCollector) {
        when (caseIndex) {
            0 -> {
                // Case 0 is the only branch that uses CommentSelectionController: payload is read
                // as a ChatRepository and source as a SwitchingFlow.
                val helper = CommentSelectionController(
                    collector,
                    payload as ChatRepository
                )
                (source as SwitchingFlow).collect(helper)
            }
            1 -> {
                val value = payload
                val filters = value as ItemTransform
                // The first ChatTaskHandler argument is different in each branch (2, 3, 4, 5, 8,
                // 9, 12), so a copied branch must keep its own number.
                val helper = ChatTaskHandler(
                    2,
                    collector,
                    filters
                )
                (source as StateFlow).collect(helper)
            }
            2 -> {
                val value = payload
                val listener = value as ValueHandler
                val helper = ChatTaskHandler(
                    3,
                    collector,
                    listener
                )
                (source as StateFlow).collect(helper)
            }
            3 -> {
                val value = payload
                val statics = value as Filters
                val helper = ChatTaskHandler(
                    4,
                    collector,
                    statics
                )
                (source as MutableStateFlow).collect(helper)
            }
            4 -> {
                val value = payload
                val predicate = value as MappingRule
                val helper = ChatTaskHandler(
                    5,
                    collector,
                    predicate
                )
                (source as StoreMerge).collect(helper)
            }
            5 -> {
                // The same array is given to both the combiner and FlowCombine.combine, so they
                // see the flows in the same order.
                val flows = source as Array<StateFlow>
                val operation = FlowMapperCombiner(
                    flows,
                    0
                )
                val value = payload
                val transform = StateFlowLambda(
                    4,
                    value as MappingRule,
                    null
                )
                FlowCombine.combine(
                    collector,
                    operation,
                    transform,
                    flows
                )
            }
            6 -> {
                // Collects upstream and hands a caught error to the action.
                val upstream = source as UpstreamFlow
                // A non-null result is treated as the failure that ended collection, and only then
                // is the action called, with the collector as its receiver.
                val error = FlowUtils.collectCatching(upstream, collector)
                if (error != null) {
                    val action = payload
                    (action as suspend FlowCollector.(Throwable) -> Unit).invoke(collector, error)
                }
            }
            7 -> {
                // Re-collects upstream while the predicate asks for another attempt.
                var attempt = 0L
                val upstream = source
                var error = FlowUtils.collectCatching(upstream as ShopMapper, collector)
                while (error != null) {
                    val predicate = payload
                    // True collects upstream again from the start and false rethrows the latest
                    // error. For example, a predicate that is true while attempt < 2 allows three
                    // collections in total, and the third failure is rethrown.
                    if ((predicate as suspend FlowCollector.(Throwable, Long) -> Boolean).invoke(collector, error, attempt)) {
                        attempt += 1
                        error = FlowUtils.collectCatching(upstream as ShopMapper, collector)
                    } else {
                        throw error
                    }
                }
            }
            8 -> {
                // A new instance is made on each collect call, so TrackingCollector never shares
                // it between separate collections.
                val flag = A_2()
                val value = payload
                val helper = TrackingCollector(
                    flag,
                    collector,
                    value as ValueCallback
                )
                (source as StoreMerge).collect(helper)
            }
            9 -> {
                val value = payload
                val setDraftCallback = value as DraftCallback
                val flows = source as Array<StateFlow>
                // Unlike cases 5 and 12, no FlowMapperCombiner is built here;
                // EmptyProvider.INSTANCE is passed in its place.
                FlowCombine.combine(
                    collector,
                    EmptyProvider.INSTANCE,
                    StateFlowLambda(
                        6,
                        setDraftCallback,
                        null
                    ),
                    flows
                )
            }
            10 -> {
                val value = payload
                val helper = ChatTaskHandler(
                    8,
                    collector,
                    value as ValueObserver
                )
                (source as UpstreamFlow).collect(helper)
            }
            11 -> {
                val value = payload
                val helper = ChatTaskHandler(
                    9,
                    collector,
                    value as Function1<*, *>
                )
                (source as BroadcastFlow).collect(helper)
            }
            12 -> {
                val flows = source as Array<StateFlow>
                // Built like case 5, except the combiner takes 2 instead of 0 and the transform
                // wraps a ToastHelper.
                val operation = FlowMapperCombiner(
                    flows,
                    2
                )
                val task = payload as ToastHelper
                val transform = StateFlowLambda(
                    8,
                    task,
                    null
                )
                FlowCombine.combine(
                    collector,
                    operation,
                    transform,
                    flows
                )
            }
            else -> {
                // Every caseIndex outside 0..12 lands here, so payload must then be a
                // ChatViewModelState and source an UpstreamFlow.
                val value = payload
                val liveLang = value as ChatViewModelState
                val anInterface = ChatTaskHandler(
                    12,
                    collector,
                    liveLang
                )
                val upstream = source
                (upstream as UpstreamFlow).collect(anInterface)
            }
        }
    }
}
