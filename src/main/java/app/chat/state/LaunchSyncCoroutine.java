package app.chat.state;

import fb.Unit;
import model.SyncResult;
import jb.Continuation;
import kb.CoroutineSingletons;
import lb.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Ignores the emitted sync result and starts a profile fetch in the view model scope.
 */
public final class LaunchSyncCoroutine extends SuspendLambda implements Function2 {

	public final ChatViewModelState viewModel;

	public LaunchSyncCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		SyncResult res = (SyncResult) value;
		Continuation cont = (Continuation) completion;
		LaunchSyncCoroutine coroutine = (LaunchSyncCoroutine) create(res, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		LaunchSyncCoroutine coroutine = new LaunchSyncCoroutine(this.viewModel, completion);
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		c2.u_2.D(result);
		ChatViewModelState vm = this.viewModel;
		ProfileFetchLambda fetch = new ProfileFetchLambda(vm, null);
		// Starts a separate job, so this collector returns before the fetch finishes.
		Mc.C_2.t(vm.scope, null, null, fetch, 3);
		return Unit.INSTANCE;
	}
}
