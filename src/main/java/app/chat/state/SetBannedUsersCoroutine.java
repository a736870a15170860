/*
 * Coroutine body that stores a received list in the view model's ChatState flow, replacing the
 * current state with a copy that carries the list. Each invoke call makes a new instance through
 * create, which keeps the list in bannedUsers, and runs its body straight away; nothing in the
 * body suspends, so invoke returns only after setValue.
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

public final class SetBannedUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Filled by create; holds the list the body later casts back to List.
	 */
	public Object bannedUsers;
	public final ChatViewModelState viewModel;

	public SetBannedUsersCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		List list = (List) value;
		Continuation cont = (Continuation) completion;
		SetBannedUsersCoroutine coroutine = (SetBannedUsersCoroutine) create(list, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetBannedUsersCoroutine coroutine = new SetBannedUsersCoroutine(this.viewModel, completion);
		coroutine.bannedUsers = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List bannedUsers = (List) this.bannedUsers;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// Built from the value read just above, with bannedUsers as its only non-null object
		// argument.
		ChatState st = ChatState.copy(current, null, null, null,
		bannedUsers, null, null, null,
		0, null, false, null, false,
		null, null, false, 32759);
		stateFlow.getClass();
		// MutableStateFlow compares by equals, so a copy equal to the current state does not
		// notify collectors.
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
