/*
 * Coroutine body that writes a received list into the view model's ChatState flow through a copy
 * of the current state that carries it. invoke creates a fresh instance, with create saving the
 * list in pinnedUsers, and runs its body immediately; because the body has no suspension point,
 * the flow holds the new state when invoke returns.
 */
package app.chat.state;

import kotlin.ResultKt;
import java.util.List;

import kotlin.Unit;
import uistate.ChatState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetPinnedUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Only create sets this; the body casts it to List.
	 */
	public Object pinnedUsers;
	public final ChatViewModelState viewModel;

	public SetPinnedUsersCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		List list = (List) value;
		Continuation cont = (Continuation) completion;
		SetPinnedUsersCoroutine coroutine = (SetPinnedUsersCoroutine) create(list, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetPinnedUsersCoroutine coroutine = new SetPinnedUsersCoroutine(this.viewModel, completion);
		coroutine.pinnedUsers = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List list = (List) this.pinnedUsers;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState st = (ChatState) stateFlow.getValue();
		// list is passed after five nulls and is the only non-null object besides the current
		// state.
		ChatState updated = ChatState.copy(st, null, null, null,
		null, null, list, null,
		0, null, false, null, false,
		null, null, false, 32735);
		stateFlow.getClass();
		stateFlow.setValue(updated);
		return Unit.INSTANCE;
	}
}
