/*
 * Holds the resumed result and a label for ChatFlowMapper.emit and, when resumed, hands itself
 * back to emit with a null value.
 */
package app.chat.state;

import app.chat.flow.ChatFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFetchContinuation extends ContinuationImpl {

	public Object result;
	public int label;
	public final ChatFlowMapper owner;

	public RepositoryFetchContinuation(ChatFlowMapper owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the top bit while keeping the rest, so label 0 becomes -2147483648.
		this.label |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}
}
