/*
 * Suspension state for RequestExecutor.execute: keeps label, the last result and the L$0,
 * $handlers and $invocation values across a suspension.
 */
package app.continuation;

import java.util.List;

public final class ExecuteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final RequestExecutor This$0;
   public RequestExecutor L$0;
   public List $handlers;
   public Invocation $invocation;
   public int label;
   public Object result;

   public ExecuteContinuation(RequestExecutor owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label to flag a resumption, then re-enters execute with null and this
      // continuation.
      label = this.label | Integer.MIN_VALUE;
      return RequestExecutor.execute(this.This$0, null, this);
   }
}
