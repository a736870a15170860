package app.chat.state;

import java.util.ArrayList;
import java.util.Collection;

import fb.Unit;
import uistate.ChatState;
import uistate.RecordingState;
import uistate.RecordingStateData;
import jb.Continuation;
import kb.CoroutineSingletons;
import lb.SuspendLambda;
import kotlin.jvm.functions.Function2;
import Pc.p0_2;
import text.StringBuilderHelper;
import timber.log.Timber;

/**
 * Stores each recording state and, for data states, appends their items to the recordings list.
 */
public final class RecordingStateCoroutine extends SuspendLambda implements Function2 {

	public final ChatViewModelState viewModel;
	public Object recordingState;

	public RecordingStateCoroutine(ChatViewModelState viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		RecordingState e = (RecordingState) value;
		Continuation cont = (Continuation) completion;
		RecordingStateCoroutine coroutine = (RecordingStateCoroutine) create(e, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		RecordingStateCoroutine coroutine = new RecordingStateCoroutine(this.viewModel, completion);
		coroutine.recordingState = value;
		return coroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
		c2.u_2.D(result);
		RecordingState state = (RecordingState) this.recordingState;
		// Logs every transition before applying it, including states that add no items.
		String str = StringBuilderHelper.concat("[onRecordingState] recording: ", state);
		Timber.a(str);
		ChatViewModelState vm = this.viewModel;
		p0_2 stateFlow = vm.state;
		ChatState st = (ChatState) stateFlow.getValue();
		// Mask 24575 is 32767 minus 8192 (bit 13), so only the fourteenth field, the recording
		// state, changes.
		ChatState updated = ChatState.copy(st, null, null, null,
		null, null, null, null,
		0, null, false, null, false,
		null, state, false, 24575);
		stateFlow.getClass();
		stateFlow.m(null, updated);
		// Only RecordingStateData carries items, so other states leave the recordings list
		// untouched.
		if (state instanceof RecordingStateData) {
			p0_2 recordingsFlow = vm.recordings;
			// Appends the new items after the existing list and keeps earlier recordings.
			// Duplicates are not filtered here.
			ArrayList list = gb.k_2.D0(
			(Collection) recordingsFlow.getValue(),
			((RecordingStateData) state).items
			);
			recordingsFlow.getClass();
			recordingsFlow.m(null, list);
		}
		return Unit.INSTANCE;
	}
}
