/*
 * Suspension state for SharedFlowState.collectInto, keeping the flow, collector, slot and Job with
 * label and result.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Job;

public final class SharedCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final SharedFlowState This$0;
   public SharedFlowState state;
   public FlowCollector collector;
   public SlotAllocator segment;
   public Job owner;
   public int label;
   public Object result;

   public SharedCollectContinuation(SharedFlowState flow, Continuation completion) {
      super(completion);
      This$0 = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label = this.label | Integer.MIN_VALUE;
      // The return value of collectInto is dropped, and the suspended marker is reported instead.
      SharedFlowState.collectInto(this.This$0, null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
