/*
 * Coroutine body that captures one User and keeps a Continuation in L$0; create makes a fresh
 * instance with the same user for each run.
 */
package chat.query;

import kotlin.ResultKt;

import io.getstream.chat.android.models.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UserSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled only by create, which casts its value to Continuation.
     */
    public Continuation L$0;
    public final User $thisUser;

    public UserSuspendAction(User user, Continuation continuation) {
        super(2, continuation);
        this.$thisUser = user;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        if (value == null) {
            ((UserSuspendAction) create(null, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UserSuspendAction coroutine = new UserSuspendAction(this.$thisUser, continuation);
        // A non-null value of another type fails here with ClassCastException.
        coroutine.L$0 = (Continuation) value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getClass acts as a null check, so a null L$0 throws NullPointerException.
        L$0.getClass();
        throw new ClassCastException();
    }
}
