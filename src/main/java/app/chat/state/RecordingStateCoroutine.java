/*
 * Coroutine body that applies a RecordingState: it logs the state, stores it in the view model's
 * ChatState flow, and when the state is RecordingStateData also appends its items to the separate
 * recordings flow. invoke creates a fresh instance holding the state and runs the body at once;
 * nothing in it suspends.
 */
package app.chat.state;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import java.util.List;
import java.util.Collection;

import kotlin.Unit;
import uistate.ChatState;
import uistate.RecordingState;
import uistate.RecordingStateData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class RecordingStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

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
		ResultKt.throwOnFailure(result);
		RecordingState state = (RecordingState) this.recordingState;
		// stringPlus joins the prefix with the state's string form, so a null state logs the text
		// null instead of throwing.
		String str = Intrinsics.stringPlus("[onRecordingState] recording: ", state);
		Timber.d(str);
		ChatViewModelState vm = this.viewModel;
		MutableStateFlow stateFlow = vm.state;
		ChatState st = (ChatState) stateFlow.getValue();
		// The ChatState flow is set before the recordings flow, so a collector of state can see
		// the new recording state while recordings still holds the old list.
		ChatState updated = ChatState.copy(st, null, null, null,
		null, null, null, null,
		0, null, false, null, false,
		null, state, false, 24575);
		stateFlow.getClass();
		stateFlow.setValue(updated);
		// Only RecordingStateData carries items; other recording states update ChatState and leave
		// recordings unchanged.
		if (state instanceof RecordingStateData) {
			MutableStateFlow recordingsFlow = vm.recordings;
			// plus builds a new list of the current recordings followed by the new items, e.g. [a,
			// b] plus [c] gives [a, b, c]; repeats are kept, not merged.
			List list = CollectionsKt.plus(
			(Collection) recordingsFlow.getValue(),
			((RecordingStateData) state).items
			);
			recordingsFlow.getClass();
			recordingsFlow.setValue(list);
		}
		return Unit.INSTANCE;
	}
}
