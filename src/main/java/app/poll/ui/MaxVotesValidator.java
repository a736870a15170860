/*
 * Works out the maximum-votes error for the poll form from the limit flag, the typed count and the
 * option list that PollViewModel passes in. The result is null when there is nothing to report, or
 * one of two resource ids otherwise.
 */
package app.poll.ui;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MaxVotesValidator extends SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {

    public List options;
    public Integer maxVotes;
    public boolean enforceLimit;

    public MaxVotesValidator(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        boolean z = this.enforceLimit;
        Integer num = this.maxVotes;
        List list = this.options;
        // A disabled limit or an empty count shows no error here, even though PollConfigBuilder
        // still refuses to submit with the limit on and no count.
        if (!z || num == null) {
            return null;
        }
        // string resource ids of the validation messages
        if (num.intValue() <= 0) {
            return new Integer(2132018032);
        }
        // With 3 options, a count of 0 gives the first id, 4 gives the second, and 1 to 3 give
        // null.
        if (num.intValue() > list.size()) {
            return new Integer(2132018031);
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The argument order matches PollViewModel's flows: limit flag, count, options, then the
        // continuation.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Integer num = (Integer) obj2;
        List list = (List) obj3;
        MaxVotesValidator validator = new MaxVotesValidator(4, (Continuation) obj4);
        validator.enforceLimit = booleanValue;
        validator.maxVotes = num;
        validator.options = list;
        return validator.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
