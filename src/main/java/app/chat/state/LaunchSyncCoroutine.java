package app.chat.state;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import model.SyncResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Ignores the emitted sync result and starts a profile fetch in the view model scope.
 */
public final class LaunchSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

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
		ResultKt.throwOnFailure(result);
		ChatViewModelState vm = this.viewModel;
		ProfileFetchLambda fetch = new ProfileFetchLambda(vm, null);
		// Starts a separate job, so this collector returns before the fetch finishes.
		BuildersKt.launch(vm.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, fetch);
		return Unit.INSTANCE;
	}
}
