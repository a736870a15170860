/*
 * Tests each MediaModel item and returns true when the item is not archived and false when it is.
 * FlowCombiner's mode 1 creates one with arity 2 and a null continuation. Each test goes through
 * create, which makes a fresh instance holding the item, and runs the body once.
 */
package app.chat.state;

import kotlin.ResultKt;
import ir.soldevia.hami.model.MediaModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MediaArchiveFilter extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object item;

    /**
     * i is the arity; create always uses 2, for the item plus the continuation.
     */
    public MediaArchiveFilter(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaArchiveFilter filter = new MediaArchiveFilter(2, continuation);
        filter.item = obj;
        return filter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaArchiveFilter) create((MediaModel) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The result is a boxed Boolean, not a primitive.
        return Boolean.valueOf(!((MediaModel) this.item).isArchived());
    }
}
