/*
 * Continuation object for ChatViewModelState.load: it keeps the resumed result, a label and
 * collection and iterator references, and on resume passes itself back into load so the call
 * carries on with the same object.
 */
package app.chat.state;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatViewModelContinuation extends ContinuationImpl {

	public ChatViewModelState savedState;
	public Collection source;
	public Iterator iterator;
	public Collection destination;
	public Object result;
	public int label;
	public final ChatViewModelState owner;

	public ChatViewModelContinuation(ChatViewModelState owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// OR with Integer.MIN_VALUE sets the sign bit and keeps the low bits, so a label of 1
		// becomes -2147483647.
		this.label |= Integer.MIN_VALUE;
		return ChatViewModelState.load(this.owner, this);
	}
}
