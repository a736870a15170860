/*
 * Coroutine body that stores a received list in the view model's ChatState flow, swapping the
 * current state for a copy holding that list. Each invoke makes a new instance whose mutedUsers
 * field create fills, and runs the body straight away; the body never suspends, so setValue has
 * run before invoke returns.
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

public final class SetMutedUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Written by create and cast to List inside invokeSuspend.
	 */
	public Object mutedUsers;
	public final ChatViewModelState viewModel;

	public SetMutedUsersCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		List list = (List) value;
		Continuation cont = (Continuation) completion;
		SetMutedUsersCoroutine coroutine = (SetMutedUsersCoroutine) create(list, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetMutedUsersCoroutine coroutine = new SetMutedUsersCoroutine(this.viewModel, completion);
		coroutine.mutedUsers = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List list = (List) this.mutedUsers;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// The copy starts from the state read on the line above and gets list as its sole non-null
		// object argument.
		ChatState st = ChatState.copy(current, null, null, null,
		null, list, null, null,
		0, null, false, null, false,
		null, null, false, 32751);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
