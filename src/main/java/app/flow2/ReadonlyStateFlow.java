/*
 * Read-only view over a MutableFlowState that must be a MutableStateFlow at runtime, since collect
 * and getValue cast it to that type.
 */
package app.flow2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineScopeHolder;
import flowinternal.FusibleFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadonlyStateFlow implements Flow, StateFlow, FusibleFlow {
   public final MutableFlowState delegate;

   public ReadonlyStateFlow(MutableFlowState delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      ((MutableStateFlow)this.delegate).collect(collector, continuation);
      // Whatever the delegate's collect returns, this reports the suspended marker.
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }

   @Override
   public final StateFlow fuse(CoroutineScopeHolder coroutineContext, int capacity, BufferOverflow onOverflow) {
      // Stays as it is when capacity is 0, 1 or -2 and overflow is DROP_OLDEST. For example,
      // capacity 1 with DROP_OLDEST returns this, while capacity 5 or SUSPEND goes to fuseWith.
      return !(capacity >= 0 && capacity < 2 || capacity == -2) || onOverflow != BufferOverflow.DROP_OLDEST
              ? FlowUtils.fuseWith(this, coroutineContext, capacity, onOverflow)
              : this;
   }

   @Override
   public final Object getValue() {
      return ((MutableStateFlow)this.delegate).getValue();
   }
}
