/*
 * Coroutine body that captures a cid, a message id, extra data and a last sync date, and whose L$0
 * holds a Continuation passed to create. create builds a fresh instance with the same captured
 * values for each run.
 */
package chat.query;

import kotlin.ResultKt;

import java.util.Date;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SyncStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed as Continuation, so create casts its value on the way in.
     */
    public Continuation L$0;
    public final String $cid;
    public final String $messageId;
    public final Map $extraData;
    public final Date $lastSyncDate;

    public SyncStateCoroutine(String cid, String messageId, Map extraData, Date lastSyncDate, Continuation continuation) {
        super(2, continuation);
        $cid = cid;
        $messageId = messageId;
        $extraData = extraData;
        $lastSyncDate = lastSyncDate;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        if (value == null) {
            ((SyncStateCoroutine) create(null, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SyncStateCoroutine coroutine = new SyncStateCoroutine(this.$cid, this.$messageId, this.$extraData, this.$lastSyncDate, continuation);
        // A non-null value that is not a Continuation fails this cast with ClassCastException.
        coroutine.L$0 = (Continuation) value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getClass acts as a null check: a null L$0 throws NullPointerException here.
        L$0.getClass();
        throw new ClassCastException();
    }
}
