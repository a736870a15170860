/*
 * Coroutine body that receives a list and writes it into the view model's ChatState flow as a copy
 * of the current state holding that list. invoke builds a fresh instance through create, which
 * keeps the list in archivedUsers, then runs the body at once; the body does not suspend, so the
 * flow already holds the new state when invoke returns.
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

public final class SetArchivedUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Written only by create and read back as a List in invokeSuspend.
	 */
	public Object archivedUsers;
	public final ChatViewModelState viewModel;

	public SetArchivedUsersCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		List list = (List) value;
		Continuation cont = (Continuation) completion;
		SetArchivedUsersCoroutine coroutine = (SetArchivedUsersCoroutine) create(list, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetArchivedUsersCoroutine coroutine = new SetArchivedUsersCoroutine(this.viewModel, completion);
		coroutine.archivedUsers = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List ls = (List) this.archivedUsers;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState st = (ChatState) stateFlow.getValue();
		// The list is the one non-null object argument beside the current state; setValue then
		// swaps in this whole copy.
		ChatState updated = ChatState.copy(st, null, null, null,
		null, null, null, ls,
		0, null, false, null, false,
		null, null, false, 32703);
		stateFlow.getClass();
		stateFlow.setValue(updated);
		return Unit.INSTANCE;
	}
}
