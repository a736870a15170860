/*
 * Resumption object for a suspended DependencyResolver.emit call. invokeSuspend records the
 * resumed value in result, sets the sign bit of label and calls emit again on the same target,
 * passing itself as the continuation.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {

    public int                   label;
    public Object                result;
    public final DependencyResolver target;

    public OwnerContinuation( DependencyResolver target, Continuation continuation ) {
        super( continuation );
        this.target = target;
    }

    @Override
    public final Object invokeSuspend( Object result ) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE changes only the top bit, so the lower bits of label are
        // kept.
        label |= Integer.MIN_VALUE;
        // The value emit returns, including the suspension marker, is passed to the caller.
        return target.emit( null, this );
    }
}
