/*
 * Suspension state for ProducerFlow.collectTo, keeping the $channel scope with label and the last
 * result in value.
 */
package app.flow2;

import kotlinx.coroutines.channels.ProducerScope;

public final class ProducerFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final ProducerFlow This$0;
   public ProducerScope $channel;
   public int label;
   public Object value;

   public ProducerFlowContinuation(ProducerFlow owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      // The sign bit on label flags a resumption; collectTo is re-entered with null and this
      // continuation.
      this.label = this.label | Integer.MIN_VALUE;
      return this.This$0.collectTo(null, this);
   }
}
