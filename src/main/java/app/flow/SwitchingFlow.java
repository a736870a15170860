/*
 * Flow over a StoreMerge. collect wraps the downstream collector in a ChatFlowMapper, and kind
 * picks the mapper's mode: 0 gives 2, any other value gives 24. The upstream is then collected
 * through that mapper. A suspension marker is handed straight back, and any other return is
 * replaced by Unit.
 */
package app.flow;

import app.chat.flow.ChatFlowMapper;

import app.chat.flow2.StoreMerge;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public class SwitchingFlow implements Flow {

    /**
     * Only the value 0 is singled out; every other value falls into the default branch.
     */
    public final int    kind;
    public final StoreMerge upstream;

    public SwitchingFlow( StoreMerge upstream, int kind ) {
        this.kind     = kind;
        this.upstream = upstream;
    }

    @Override
    public Object collect( FlowCollector collector, Continuation continuation ) {
        switch ( kind ) {
            case 0: {
                // build a mapper that wraps the downstream collector
                ChatFlowMapper mapper = new ChatFlowMapper( collector, 2 );
                Object outcome = upstream.collect( mapper, continuation );
                // The identity check against COROUTINE_SUSPENDED lets the caller suspend, while a
                // finished collection always reports Unit whatever upstream returned.
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? outcome
                        : Unit.INSTANCE;
            }
            default: {
                ChatFlowMapper mapper = new ChatFlowMapper( collector, 24 );
                Object outcome = upstream.collect( mapper, continuation );
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? outcome
                        : Unit.INSTANCE;
            }
        }
    }
}
