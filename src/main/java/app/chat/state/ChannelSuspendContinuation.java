/*
 * Resumes ChatFlowMapper.emit after it has suspended. The continuation stores the resumed result,
 * sets the top bit of label, and calls emit again with itself.
 */
package app.chat.state;

import app.chat.flow.ChatFlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelSuspendContinuation extends ContinuationImpl {

    public final ChatFlowMapper owner;
    public Object result;
    public int label;

    public ChannelSuspendContinuation(ChatFlowMapper chatFlowMapper, Continuation continuation) {
        super(continuation);
        this.owner = chatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this continuation as resuming, so emit can tell it apart from a new
        // call.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
