/*
 * Coroutine body that takes a ChannelInfo and puts it into the view model's ChatState flow by
 * replacing the current state with a copy that carries the info. invoke builds a fresh instance
 * through create, which stores the argument in channel, then runs that instance's body at once;
 * the body never suspends, so the flow holds the new state when invoke returns.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import model.ChannelInfo;
import uistate.ChatState;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChannelUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ChatViewModelState viewModel;
	/**
	 * Set only by create, and cast back to ChannelInfo inside invokeSuspend.
	 */
	public Object channel;

	public ChannelUpdateCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		ChannelInfo info = (ChannelInfo) value;
		Continuation cont = (Continuation) completion;
		ChannelUpdateCoroutine coroutine = (ChannelUpdateCoroutine) create(info, cont);
		Unit unit = Unit.INSTANCE;
		// The body is run with Unit as its result, so the info reaches it only through the channel
		// field.
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		ChannelUpdateCoroutine coroutine = new ChannelUpdateCoroutine(this.viewModel, completion);
		coroutine.channel = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the result handed to the body is a failure; the Unit passed by invoke never
		// is.
		ResultKt.throwOnFailure(result);
		ChannelInfo info = (ChannelInfo) this.channel;
		MutableStateFlow stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// The copy starts from the value read on the line above and receives info as its one
		// non-null object argument.
		ChatState st = ChatState.copy(current, null, null,
		null, null, null, null, null,
		0, info, false, null, false,
		null, null, false, 32511);
		stateFlow.getClass();
		stateFlow.setValue(st);
		return Unit.INSTANCE;
	}
}
