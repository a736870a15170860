/*
 * Coroutine body that writes a ChatMessageResult into the view model's ChatState flow as part of a
 * copy of the current state. invoke makes a new instance whose message field create sets to the
 * result, then runs its body directly; the body has no suspension point, so the state is replaced
 * before invoke returns.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.Unit;
import model.ChatMessageResult;
import uistate.ChatState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Holds the ChatMessageResult handed to create; the body casts it back.
	 */
	public Object message;
	public final ChatViewModelState viewModel;

	public SetDraftCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		ChatMessageResult res = (ChatMessageResult) value;
		Continuation cont = (Continuation) completion;
		SetDraftCoroutine coroutine = (SetDraftCoroutine) create(res, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		SetDraftCoroutine coroutine = new SetDraftCoroutine(this.viewModel, completion);
		coroutine.message = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		ChatMessageResult res = (ChatMessageResult) this.message;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// res is the one non-null object passed besides the current state.
		ChatState st = ChatState.copy(current, null, null, res,
		null, null, null, null,
		0, null, false, null, false,
		null, null, false, 32763);
		stateFlow.getClass();
		// setValue replaces the whole state at once, so readers never see a half-built copy.
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
