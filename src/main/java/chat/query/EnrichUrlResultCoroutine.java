/*
 * Coroutine body that logs the outcome of a URL enrichment request for one URL through the
 * repository's logger. A caller passes the request Result and a continuation to invoke. invoke
 * uses create to make a fresh instance holding that Result and runs it at once; the body never
 * suspends.
 */
package chat.query;

import core.ClientCompanion;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import logging.ChannelLogger;
import logging.LogFilter;
import logging.LogLevel;

import io.getstream.result.Result;

public final class EnrichUrlResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the request Result handed to create; invokeSuspend reads it back.
     */
    public Object L$0;
    public final ChatRepository this$0;
    public final String $url;

    public EnrichUrlResultCoroutine(ChatRepository chatRepository, String url, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatRepository;
        this.$url = url;
    }

    @Override
    public final Object invoke(Object requestResult, Object continuation) {
        // Each call gets a new instance that keeps the captured repository and URL but has its own
        // Result, so calls never share L$0.
        EnrichUrlResultCoroutine coroutine = (EnrichUrlResultCoroutine) create((Result) requestResult, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EnrichUrlResultCoroutine coroutine = new EnrichUrlResultCoroutine(this.this$0, this.$url, continuation);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before any logging happens.
        ResultKt.throwOnFailure(result);
        Result requestResult = (Result) L$0;
        ClientCompanion companion = ChatRepository.companion;
        ChatRepository chatRepository = this.this$0;
        ChannelLogger logger = chatRepository.getLogger();
        LogFilter filter = logger.filter;
        LogLevel level = LogLevel.VERBOSE;
        String tag = logger.tag;
        // The message is built only when VERBOSE is loggable for this tag, so disabled logging
        // skips the string concatenation.
        if (filter.isLoggable(level, tag)) {
            String message = "[enrichUrl] #doOnResult; completed(" + $url + "): " + requestResult;
            logger.writer.log(level, tag, message, null);
        }
        return Unit.INSTANCE;
    }
}
