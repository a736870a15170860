package app.chat.state;

import java.util.List;

import fb.Unit;
import uistate.ChatState;
import jb.Continuation;
import kb.CoroutineSingletons;
import lb.SuspendLambda;
import kotlin.jvm.functions.Function2;
import Pc.p0_2;

/**
 * Updates only the members field of the chat state.
 */
public final class SetMembersCoroutine extends SuspendLambda implements Function2 {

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
		c2.u_2.D(result);
		List list = (List) this.members;
		p0_2 stateFlow = this.viewModel.state;
		ChatState current = (ChatState) stateFlow.getValue();
		// Mask 32765 is 32767 minus 2 (bit 1), so only the second field, list, is replaced.
		ChatState st = ChatState.copy(current, null, list, null,
		null, null, null, null,
		0, null, false, null, false,
		null, null, false, 32765);
		stateFlow.getClass();
		stateFlow.m(null, st);
		return Unit.INSTANCE;
	}
}
