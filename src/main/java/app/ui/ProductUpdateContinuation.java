package app.ui;

import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.ProductFragment;
import kotlin.jvm.functions.Function2;
import paging.Failure;
import paging.FlowState;
import paging.Loading;
import results.ResultHelper;

/**
 * Paging state handler for the product list. The loader covers only an initial refresh on an empty
 * adapter.
 */
public final class ProductUpdateContinuation extends SuspendLambda implements Function2 {
   public Object state;
   public final ProductFragment fragment;

   public ProductUpdateContinuation(ProductFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ProductUpdateContinuation continuation = (ProductUpdateContinuation)this.create((FlowState)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ProductUpdateContinuation continuation = new ProductUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      FlowState state = (FlowState)this.state;
      ProductFragment fragment = this.fragment;
      boolean empty;
      if (fragment.adapter.getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // If rows already exist, a refresh shows no loader and falls through to the later branches.
      if (state.refresh.status instanceof Loading && empty) {
         fragment.setLoading(true);
      } else if (state.result instanceof Failure) {
         // A failure only drops the loader; the empty message is not touched.
         fragment.setLoading(false);
      } else {
         fragment.hideProgress();
         // After a successful load, the message is shown exactly when the adapter holds zero
         // items.
         fragment.setMessageVisible(empty);
      }

      return Unit.INSTANCE;
   }
}
