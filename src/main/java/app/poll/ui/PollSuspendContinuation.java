/*
 * Resumes ChatFlowMapper.emit after it has suspended. The continuation stores the resumed result,
 * sets the top bit of state, and calls emit again with itself.
 */
package app.poll.ui;

import app.chat.flow.ChatFlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollSuspendContinuation extends ContinuationImpl {

    public final ChatFlowMapper owner;
    public Object result;
    public int state;

    public PollSuspendContinuation(ChatFlowMapper chatFlowMapper, Continuation continuation) {
        super(continuation);
        this.owner = chatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this continuation as resuming, so emit can tell it apart from a new
        // call.
        this.state |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
