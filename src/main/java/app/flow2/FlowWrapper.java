/*
 * Exposes a ReadableFlowState as a plain flow: collect goes straight to the delegate, and fusing
 * with a context, capacity or overflow policy is handed to FlowUtils.fuseWith.
 */
package app.flow2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineScopeHolder;
import flowinternal.FusibleFlow;

public final class FlowWrapper implements ReadableFlow, StateFlow, FusibleFlow {
   public final ReadableFlowState delegate;

   public FlowWrapper(ReadableFlowState delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      return delegate.collect(collector, continuation);
   }

   @Override
   public final StateFlow fuse(CoroutineScopeHolder coroutineContext, int capacity, BufferOverflow onOverflow) {
      return FlowUtils.fuseWith(this, coroutineContext, capacity, onOverflow);
   }
}
