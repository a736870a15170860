/*
 * Suspension state for MergeCollector.emit, keeping $receiver and L$0 with label and result.
 */
package app.flow2;

import app.chat.flow2.MergeCollector;
import kotlin.coroutines.Continuation;

public final class ChannelReceiveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final MergeCollector This$0;
   public MergeCollector $receiver;
   public Object L$0;
   public int label;
   public Object result;

   public ChannelReceiveContinuation(MergeCollector owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label flags a resumption; emit is re-entered with null and this
      // continuation.
      label = this.label | Integer.MIN_VALUE;
      return this.This$0.emit(null, this);
   }
}
