package app.ui;

import binding.MyProductBinding;
import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.MyProductFragment;
import kotlin.jvm.functions.Function2;
import paging.Failure;
import paging.FlowState;
import paging.Loading;
import results.ResultHelper;

/**
 * Paging state handler for the user's own product list. It controls the loader and the empty
 * message.
 */
public final class MyProductUpdateContinuation extends SuspendLambda implements Function2 {
   public Object state;
   public final MyProductFragment fragment;

   public MyProductUpdateContinuation(MyProductFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      MyProductUpdateContinuation continuation = (MyProductUpdateContinuation)this.create((FlowState)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MyProductUpdateContinuation continuation = new MyProductUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      FlowState state = (FlowState)this.state;
      MyProductFragment fragment = this.fragment;
      boolean empty;
      if (fragment.adapter.getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // The loader is shown only for a refresh while the adapter is empty, so a refresh over
      // existing rows stays silent.
      if (state.refresh.status instanceof Loading && empty) {
         fragment.setLoading(true);
      } else if (state.result instanceof Failure) {
         // On failure the loader is cleared and the empty message keeps its prior state.
         fragment.setLoading(false);
      } else {
         fragment.hideProgress();
         ((MyProductBinding) fragment.getBinding()).list.submitList(null, true);
         // The message visibility follows the adapter count read at the start of this emission,
         // not after the submitList call above.
         fragment.setMessageVisible(empty);
      }

      return Unit.INSTANCE;
   }
}
