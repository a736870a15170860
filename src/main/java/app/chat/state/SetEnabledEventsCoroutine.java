/*
 * Coroutine body triggered by a Set that it does not read: each run writes a copy of the view
 * model's ChatState holding a fixed set of five event names. invoke creates a fresh instance
 * through create, which discards the argument, and runs the body at once without suspending, so
 * the same set is stored whatever was received.
 */
package app.chat.state;

import kotlin.collections.SetsKt;
import kotlin.ResultKt;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import uistate.ChatState;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetEnabledEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ChatViewModelState viewModel;

	public SetEnabledEventsCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		Set set = (Set) value;
		Continuation cont = (Continuation) completion;
		SetEnabledEventsCoroutine coroutine = (SetEnabledEventsCoroutine) create(set, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		// The value is dropped here, so the incoming set never reaches the body.
		SetEnabledEventsCoroutine coroutine = new SetEnabledEventsCoroutine(this.viewModel, completion);
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		// Always the same five names in this order; setOf keeps insertion order and would drop a
		// repeated name.
		Set events = SetsKt.setOf(new String[]{"send-message", "send-links", "upload-file", "typing-events", "send-reply"});
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		ChatState st = ChatState.copy(current, null, null, null,
		null, null, null, null,
		0, null, false, events, false,
		null, null, false, 31743);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
