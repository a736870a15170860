/*
 * Coroutine body that takes a Boolean and writes it into the view model's ChatState flow as one
 * boolean of a copy of the current state. invoke unboxes the value, builds a fresh instance
 * through create, which keeps it in flag, and runs the body at once; the body does not suspend.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import uistate.ChatState;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ChatViewModelState viewModel;
	public boolean flag;

	public SetFlagCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		Boolean flag = (Boolean) value;
		// Unboxing here makes a null argument throw NullPointerException before any instance is
		// made.
		flag.booleanValue();
		Continuation cont = (Continuation) completion;
		SetFlagCoroutine coroutine = (SetFlagCoroutine) create(flag, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetFlagCoroutine coroutine = new SetFlagCoroutine(this.viewModel, completion);
		// The cast unboxes into the primitive field, so null would throw here too.
		coroutine.flag = (Boolean) value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		boolean f = this.flag;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// f goes in as the first boolean argument; the other booleans are false.
		ChatState st = ChatState.copy(current, null, null,
		null, null, null, null, null,
		0, null, f, null, false,
		null, null, false, 32255);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
