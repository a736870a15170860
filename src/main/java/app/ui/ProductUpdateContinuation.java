/*
 * Applies each paging load-state emission to the product screen. It shows a loading state while
 * the first page loads into an empty adapter and clears it on a refresh error. Otherwise it hides
 * the progress indicator and shows the message only when the adapter has zero items. invoke builds
 * a fresh instance through create, which stores the emission in state, then runs invokeSuspend at
 * once.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.ProductFragment;
import kotlin.jvm.functions.Function2;
import androidx.paging.LoadState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState.Loading;
import results.ResultHelper;

public final class ProductUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create to the emitted CombinedLoadStates before invokeSuspend reads it.
    */
   public Object state;
   public final ProductFragment fragment;

   public ProductUpdateContinuation(ProductFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /** The handler itself, before it is created for a state (no completion yet). */
   public ProductUpdateContinuation(ProductFragment fragment) {
      this(fragment, null);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ProductUpdateContinuation continuation = (ProductUpdateContinuation)this.create((CombinedLoadStates)p1, (Continuation)p2);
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
      CombinedLoadStates state = (CombinedLoadStates)this.state;
      ProductFragment fragment = this.fragment;
      boolean empty;
      if (fragment.adapter.getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // Loading comes from the source refresh state and errors from the combined refresh state. A
      // load that starts while items already exist skips both of the first two branches, so the
      // list stays visible.
      if (state.getSource().getRefresh() instanceof Loading && empty) {
         fragment.setLoading(true);
      } else if (state.getRefresh() instanceof LoadState.Error) {
         fragment.setLoading(false);
      } else {
         fragment.hideProgress();
         fragment.setMessageVisible(empty);
      }

      return Unit.INSTANCE;
   }
}
