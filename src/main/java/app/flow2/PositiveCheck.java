/*
 * Suspend lambda of arity 2 that answers whether an int is above zero and never suspends.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PositiveCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The int under test, set by create.
    */
   public int I$0;

   public PositiveCheck(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      PositiveCheck check = new PositiveCheck(2, completion);
      // value must be a Number, and only its int part is kept, so 2.7 becomes 2.
      check.I$0 = ((Number)value).intValue();
      return check;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      int intValue = ((Number)value).intValue();
      Continuation continuation = (Continuation)completion;
      // Each call works on a fresh instance, so I$0 is not shared between calls.
      return ((PositiveCheck)this.create(intValue, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the test.
      kotlin.ResultKt.throwOnFailure(result);
      // Returned boxed: 3 gives true, and 0 or -1 give false.
      return I$0 > 0;
   }
}
