/*
 * Resumption object for a suspended ChatFlowMapper.emit call. On resume it stores the result,
 * flags label and re-enters emit with itself as the continuation.
 */
package app.flow;

import app.chat.flow.ChatFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitStateCollector extends ContinuationImpl {

    public final ChatFlowMapper flow;
    public int                  label;
    public Object               result;

    public InitStateCollector( ChatFlowMapper flow, Continuation continuation ) {
        super( continuation );
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend( Object result ) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the other bits of label
        // unchanged.
        label |= Integer.MIN_VALUE;
        return flow.emit( null, this );
    }
}
