/*
 * Coroutine body that puts a Stream chat User into the view model's ChatState flow by writing a
 * copy of the current state that holds that user. invoke creates a fresh instance, storing the
 * user in the user field through create, and runs the body immediately; since the body never
 * suspends, the flow carries the new user by the time invoke returns.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.Unit;
import uistate.ChatState;
import io.getstream.chat.android.models.User;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetCurrentUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ChatViewModelState viewModel;
	/**
	 * Set by create and cast to User when the body runs.
	 */
	public Object user;

	public SetCurrentUserCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		User usr = (User) value;
		Continuation cont = (Continuation) completion;
		SetCurrentUserCoroutine coroutine = (SetCurrentUserCoroutine) create(usr, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetCurrentUserCoroutine coroutine = new SetCurrentUserCoroutine(this.viewModel, completion);
		coroutine.user = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		User u = (User) this.user;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// The user is the only non-null object passed beside the current state read just above.
		ChatState st = ChatState.copy(current, null, null, null,
		null, null, null, null,
		0, null, false, null, false,
		u, null, false, 28671);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
