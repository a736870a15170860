/*
 * Coroutine body that puts a received list into the view model's ChatState flow by storing a copy
 * of the current state that holds it. invoke asks create for a fresh instance, which keeps the
 * list in members, and then runs the body directly; no step suspends, so the update is done when
 * invoke returns.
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

public final class SetMembersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Set by create only; the body reads it back as a List.
	 */
	public Object members;
	public final ChatViewModelState viewModel;

	public SetMembersCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		List list = (List) value;
		Continuation cont = (Continuation) completion;
		SetMembersCoroutine coroutine = (SetMembersCoroutine) create(list, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetMembersCoroutine coroutine = new SetMembersCoroutine(this.viewModel, completion);
		coroutine.members = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List list = (List) this.members;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// list comes first after the current state and is the only non-null object passed.
		ChatState st = ChatState.copy(current, null, list, null,
		null, null, null, null,
		0, null, false, null, false,
		null, null, false, 32765);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
