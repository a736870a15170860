/*
 * Coroutine body tied to a repository. It receives a request Result together with a channel type,
 * channel id, extra data and last sync date captured when it was made. invoke copies those
 * captured values into a fresh instance via create and stores the Result in L$0. It then runs the
 * body at once and returns Unit whatever the body returns.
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

import logging.ChannelLogger;
import logging.LogLevel;

import io.getstream.result.Result;

public final class ReactionSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it back to Result.
     */
    public Object L$0;
    public final ChatRepository this$0;
    public final String $channelType;
    public final String $channelId;
    public final Map $extraData;
    public final Date $lastSyncDate;

    public ReactionSyncCoroutine(ChatRepository chatRepository, String channelType, String channelId, Map extraData, Date lastSyncDate, Continuation continuation) {
        super(2, continuation);
        this$0 = chatRepository;
        $channelType = channelType;
        $channelId = channelId;
        $extraData = extraData;
        $lastSyncDate = lastSyncDate;
    }

    @Override
    public final Object invoke(Object requestResult, Object continuation) {
        ReactionSyncCoroutine coroutine = (ReactionSyncCoroutine) create((Result) requestResult, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Every captured value is passed on unchanged, so the new instance differs from this one
        // only in its continuation and L$0.
        ReactionSyncCoroutine coroutine = new ReactionSyncCoroutine(this.this$0, this.$channelType, this.$channelId, this.$extraData, this.$lastSyncDate, continuation);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before the listeners are read.
        ResultKt.throwOnFailure(result);
        Result requestResult = (Result) L$0;
        ChatRepository chatRepository = this.this$0;
        // Iterates the repository's listeners field cast to Iterable; an empty collection skips
        // the loop and returns Unit.
        for (Object listener : (Iterable) chatRepository.listeners) {
            // A non-null entry never has the expected listener type.
            if (listener != null) {
                throw new ClassCastException();
            }
            ChannelLogger logger = chatRepository.getLogger();
            if (logger.filter.isLoggable(LogLevel.VERBOSE, logger.tag)) {
                throw null;
            }
            throw null;
        }
        return Unit.INSTANCE;
    }
}
