/*
 * Suspension state for ChatFlowMapper.emit, holding only label and the last result.
 */
package app.flow2;

import app.chat.flow.ChatFlowMapper;
import kotlin.coroutines.Continuation;

public final class NullableFlowFilter extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final ChatFlowMapper This$0;
   public int label;
   public Object result;

   public NullableFlowFilter(ChatFlowMapper owner, Continuation completion) {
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
