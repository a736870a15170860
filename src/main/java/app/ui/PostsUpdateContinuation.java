/*
 * Applies each paging load-state emission to the posts list. While the first page loads into an
 * empty adapter it shows the loading state. Otherwise it hides progress, passes the adapter's
 * current items to the list view and restores the saved scroll position once. invoke builds a
 * fresh instance through create, which stores the emission in state, then runs invokeSuspend at
 * once.
 */
package app.ui;

import ui.binding.FragmentPostsBinding;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.PostsFragment;
import kotlin.jvm.functions.Function2;
import androidx.paging.CombinedLoadStates;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.paging.LoadState.Loading;
import results.ResultHelper;

public final class PostsUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;
   public final PostsFragment fragment;

   public PostsUpdateContinuation(PostsFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      PostsUpdateContinuation continuation = (PostsUpdateContinuation)this.create((CombinedLoadStates)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      PostsUpdateContinuation continuation = new PostsUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      CombinedLoadStates state = (CombinedLoadStates)this.state;
      PostsFragment fragment = this.fragment;
      boolean empty;
      if (fragment.getAdapter().getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // There is no error branch here, so a refresh error takes the else path the same way a
      // finished load does.
      if (state.getSource().getRefresh() instanceof Loading && empty) {
         fragment.setLoading(true);
      } else {
         fragment.hideProgress();
         FragmentPostsBinding binding = (FragmentPostsBinding)fragment.getBinding();
         // A new snapshot is taken on each non-loading emission, so the list view gets the
         // adapter's items as they are at that emission.
         binding.list.setMediaObjects((java.util.List)fragment.getAdapter().snapshot().getItems());
         // initialized is cleared after the first scroll, so the saved position is restored only
         // once. The layout manager must be a LinearLayoutManager, or the cast throws.
         if (fragment.initialized) {
            ((LinearLayoutManager)((FragmentPostsBinding)fragment.getBinding()).list.getLayoutManager()).scrollToPositionWithOffset(fragment.getState().getPosition(), 0);
            fragment.initialized = false;
         }
      }

      return Unit.INSTANCE;
   }
}
