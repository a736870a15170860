/*
 * Applies each paging load-state emission to the inquiry list screen. It sets pull-to-refresh, the
 * loading and error states, the empty message and the refresh spinner. invoke creates a fresh
 * instance through create, which stores the emitted CombinedLoadStates in state, and runs
 * invokeSuspend at once. Only the fragment reference carries over.
 */
package app.ui;

import ui.binding.MyInquiryBinding;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.MyInquiryFragment;
import kotlin.jvm.functions.Function2;
import androidx.paging.LoadState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState.Loading;
import results.ResultHelper;

public final class MyInquiryUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;
   public final MyInquiryFragment fragment;

   public MyInquiryUpdateContinuation(MyInquiryFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /** The handler itself, before it is created for a state (no completion yet). */
   public MyInquiryUpdateContinuation(MyInquiryFragment fragment) {
      this(fragment, null);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      MyInquiryUpdateContinuation continuation = (MyInquiryUpdateContinuation)this.create((CombinedLoadStates)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MyInquiryUpdateContinuation continuation = new MyInquiryUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      CombinedLoadStates state = (CombinedLoadStates)this.state;
      MyInquiryFragment fragment = this.fragment;
      boolean empty;
      if (fragment.adapter.getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      boolean loading = state.getSource().getRefresh() instanceof Loading;
      MyInquiryBinding binding = (MyInquiryBinding)fragment.getBinding();
      // Pull-to-refresh is allowed only while no source refresh is loading and the fragment
      // reports a token.
      boolean swipeEnabled = !loading && fragment.hasToken();
      binding.swipeRefresh.setEnabled(swipeEnabled);
      // A load that starts while items are already shown skips the full loading state. Because it
      // is not an error, it reaches the else branch.
      if (loading && empty) {
         fragment.setLoading(true);
      } else if (state.getRefresh() instanceof LoadState.Error) {
         fragment.setLoading(false);
      } else {
         fragment.hideProgress();
         fragment.setMessageVisible(empty);
         MyInquiryBinding refreshBinding = (MyInquiryBinding)fragment.getBinding();
         // The spinner is never switched on here, only kept. It stays on while a refresh is still
         // loading and the user has already pulled, and it goes off once loading ends. Example: a
         // pull with 5 items shown keeps spinning until the refresh state is no longer Loading.
         boolean refreshing = loading && ((MyInquiryBinding)fragment.getBinding()).swipeRefresh.isRefreshing();
         refreshBinding.swipeRefresh.setRefreshing(refreshing);
      }

      return Unit.INSTANCE;
   }
}
