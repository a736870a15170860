/*
 * Collects Resource values and posts each one to the code, submit or timer holder of
 * AccountViewModel, by the kind given at construction.
 */
package app.chat.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.event.Resource;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardToFlowCollector implements FlowCollector {

	public final int kind;
	public final AccountViewModel accountViewModel;

	public ForwardToFlowCollector(AccountViewModel accountViewModel, int kind) {
		this.kind = kind;
		this.accountViewModel = accountViewModel;
	}

	@Override
	public final Object emit(Object value, Continuation continuation) {
		// Cases 0 and 1 return inside the switch; any other kind, such as 2, leaves it and posts
		// to the timer holder below.
		switch (kind) {
			case 0:
				Resource resource1 = (Resource) value;
				this.accountViewModel.getCodeData().postValue(resource1);
				return Unit.INSTANCE;
			case 1:
				Resource resource2 = (Resource) value;
				this.accountViewModel.getSubmitData().postValue(resource2);
				return Unit.INSTANCE;
		}
		Resource resource3 = (Resource) value;
		this.accountViewModel.getTimerData().postValue(resource3);
		return Unit.INSTANCE;
	}
}
