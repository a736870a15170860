/*
 * Coroutine body that logs, at DEBUG level, that URL enrichment is starting for one URL. invoke
 * takes only a continuation and builds a fresh instance around it with the same repository and
 * URL. It then runs the body at once without suspending.
 */
package chat.query;

import core.ClientCompanion;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import logging.ChannelLogger;
import logging.LogFilter;
import logging.LogLevel;

public final class EnrichUrlStartCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ChatRepository this$0;
    public final String $url;

    public EnrichUrlStartCoroutine(ChatRepository chatRepository, String url, Continuation continuation) {
        super(1, continuation);
        this.this$0 = chatRepository;
        this.$url = url;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The continuation is the only argument, which matches the arity of 1 passed to the
        // superclass.
        Continuation completion = (Continuation) continuation;
        EnrichUrlStartCoroutine coroutine = new EnrichUrlStartCoroutine(this.this$0, this.$url, completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before logging.
        ResultKt.throwOnFailure(result);
        ClientCompanion companion = ChatRepository.companion;
        ChatRepository chatRepository = this.this$0;
        ChannelLogger logger = chatRepository.getLogger();
        LogFilter filter = logger.filter;
        LogLevel level = LogLevel.DEBUG;
        String tag = logger.tag;
        // The text is built and written only when DEBUG is loggable for the logger's tag.
        if (filter.isLoggable(level, tag)) {
            String message = "[enrichUrl] #doOnStart; url: " + $url;
            logger.writer.log(level, tag, message, null);
        }
        return Unit.INSTANCE;
    }
}
