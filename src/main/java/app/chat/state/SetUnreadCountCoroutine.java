/*
 * Coroutine body that takes a number and writes it into the view model's ChatState flow as the int
 * argument of a copy of the current state. invoke converts the value with intValue, builds a fresh
 * instance through create, which converts it again into unreadCount, and runs the body at once
 * without suspending.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.Unit;
import uistate.ChatState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetUnreadCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public int unreadCount;
	public final ChatViewModelState viewModel;

	public SetUnreadCountCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		// intValue truncates: a Double 3.9 gives 3, and a Long 5,000,000,000 keeps only its low 32
		// bits, giving 705,032,704.
		int count = ((Number) value).intValue();
		Continuation cont = (Continuation) completion;
		SetUnreadCountCoroutine coroutine = (SetUnreadCountCoroutine) create(count, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetUnreadCountCoroutine coroutine = new SetUnreadCountCoroutine(this.viewModel, completion);
		coroutine.unreadCount = ((Number) value).intValue();
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		int count = this.unreadCount;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// count fills the int argument; the object arguments are null and the booleans false.
		ChatState st = ChatState.copy(current, null, null, null,
		null, null, null, null,
		count, null, false, null, false,
		null, null, false, 32639);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
