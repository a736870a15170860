/*
 * Suspension state for StateCollector.emit, holding label and the last result in value.
 */
package app.flow2;

import app.chat.flow2.StateCollector;
import kotlin.coroutines.Continuation;

public final class ValueEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final StateCollector This$0;
   public int label;
   public Object value;

   public ValueEmitContinuation(StateCollector owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      label = this.label | Integer.MIN_VALUE;
      return this.This$0.emit(null, this);
   }
}
