/*
 * Suspension state for StoreMerge.collect, keeping the MergeCollector $receiver with label and
 * result.
 */
package app.flow2;

import app.chat.flow2.MergeCollector;
import app.chat.flow2.StoreMerge;
import kotlin.coroutines.Continuation;

public final class ChannelSendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final StoreMerge This$0;
   public MergeCollector $receiver;
   public int label;
   public Object result;

   public ChannelSendContinuation(StoreMerge owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label flags a resumption; collect is re-entered with null and this
      // continuation.
      label = this.label | Integer.MIN_VALUE;
      return this.This$0.collect(null, this);
   }
}
