/*
 * Suspension state for RequestExecutor.awaitResult, holding only label and the last result.
 */
package app.continuation;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final RequestExecutor This$0;
   public int label;
   public Object result;

   public ResultContinuation(RequestExecutor owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label flags a resumption before awaitResult is re-entered with null and 0.
      label = this.label | Integer.MIN_VALUE;
      return RequestExecutor.awaitResult(this.This$0, null, 0, this);
   }
}
