/*
 * Continuation for ChatTaskHandler.emit that records the resumed result, sets the sign bit of
 * label and re-enters emit with a null value and itself.
 */
package app.chat.state;

import app.chat.flow2.ChatTaskHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitRepositoryContinuation extends ContinuationImpl {

	public Object result;
	public int label;
	public final ChatTaskHandler owner;

	public EmitRepositoryContinuation(ChatTaskHandler owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The low bits survive the OR, so a label of 0 becomes Integer.MIN_VALUE and 2 becomes
		// -2147483646.
		this.label |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}
}
