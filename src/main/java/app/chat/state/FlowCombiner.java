/*
 * Holds six variants of one paging step in one class, picked by mode. Each variant takes a
 * PagingData and a list of DataTransform values, folds the list over the paging data in order
 * through MediaUtils.applyDataEvent, and returns the result. The variants differ only in the
 * number given to the Mc.u_2 object passed to each step. Mode 1 also passes its result, with a
 * MediaArchiveFilter, to E1.N.e. invoke builds a fresh instance for every call, so current and
 * transforms are never shared between calls.
 */
package app.chat.state;

import java.util.Iterator;
import java.util.List;

import E1.PagingData;

import app.misc.DataTransform;
import app.misc.MediaUtils;

import jb.Continuation;

import kb.CoroutineSingletons;

import lb.SuspendLambda;

public final class FlowCombiner extends SuspendLambda implements ub.Function3 {

    /**
     * Set once at construction: 0 to 4 pick their own case, and 5 or any other value takes the
     * default case.
     */
    public final int mode;
    /**
     * The paging data to fold over; each step in invokeSuspend replaces the local copy with the
     * step's result.
     */
    public PagingData current;
    /**
     * The transforms to apply, in list order.
     */
    public List transforms;

    /**
     * i is the arity given to SuspendLambda, and invoke always passes 3; i2 is the mode.
     */
    public FlowCombiner(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.mode = i2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // No case suspends, so each returns its value directly instead of COROUTINE_SUSPENDED.
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem = this.current;
                List list = this.transforms;
                // For [t1, t2] the result is applyDataEvent(applyDataEvent(current, t1), t2), each
                // call also given the Mc.u_2 object; an empty list returns current unchanged.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Order matters: each transform sees the output of the one before it.
                    mediaItem = MediaUtils.applyDataEvent(mediaItem, (DataTransform) it.next(), new Mc.u_2(15));
                }
                return mediaItem;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem2 = this.current;
                List list2 = this.transforms;
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    // Same fold as mode 0, with 16 given to Mc.u_2.
                    mediaItem2 = MediaUtils.applyDataEvent(mediaItem2, (DataTransform) it2.next(), new Mc.u_2(16));
                }
                // MediaArchiveFilter's own body answers true only for items that are not archived.
                return E1.N.e(mediaItem2, new MediaArchiveFilter(2, null));
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem3 = this.current;
                List list3 = this.transforms;
                Iterator it3 = list3.iterator();
                while (it3.hasNext()) {
                    // Mode 2 repeats the fold with 17.
                    mediaItem3 = MediaUtils.applyDataEvent(mediaItem3, (DataTransform) it3.next(), new Mc.u_2(17));
                }
                return mediaItem3;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem4 = this.current;
                List list4 = this.transforms;
                Iterator it4 = list4.iterator();
                while (it4.hasNext()) {
                    // Mode 3 repeats the fold with 18.
                    mediaItem4 = MediaUtils.applyDataEvent(mediaItem4, (DataTransform) it4.next(), new Mc.u_2(18));
                }
                return mediaItem4;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem5 = this.current;
                List list5 = this.transforms;
                Iterator it5 = list5.iterator();
                while (it5.hasNext()) {
                    // Mode 4 uses 24.
                    mediaItem5 = MediaUtils.applyDataEvent(mediaItem5, (DataTransform) it5.next(), new Mc.u_2(24));
                }
                return mediaItem5;
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                c2.u_2.throwOnFailure(obj);
                PagingData mediaItem6 = this.current;
                List list6 = this.transforms;
                Iterator it6 = list6.iterator();
                while (it6.hasNext()) {
                    // Mode 5, and any mode above it, uses 25.
                    mediaItem6 = MediaUtils.applyDataEvent(mediaItem6, (DataTransform) it6.next(), new Mc.u_2(25));
                }
                return mediaItem6;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                PagingData mediaItem = (PagingData) obj;
                List list = (List) obj2;
                // The arity of 3 covers the two inputs plus the continuation, and the instance
                // keeps this combiner's mode.
                FlowCombiner combiner = new FlowCombiner(3, (Continuation) obj3, 0);
                combiner.current = mediaItem;
                combiner.transforms = list;
                return combiner.invokeSuspend(fb.Unit.INSTANCE);
            case 1:
                PagingData mediaItem2 = (PagingData) obj;
                List list2 = (List) obj2;
                // Each case passes its own mode on, so the new instance runs the matching case of
                // invokeSuspend.
                FlowCombiner combiner2 = new FlowCombiner(3, (Continuation) obj3, 1);
                combiner2.current = mediaItem2;
                combiner2.transforms = list2;
                return combiner2.invokeSuspend(fb.Unit.INSTANCE);
            case 2:
                PagingData mediaItem3 = (PagingData) obj;
                List list3 = (List) obj2;
                FlowCombiner combiner3 = new FlowCombiner(3, (Continuation) obj3, 2);
                combiner3.current = mediaItem3;
                combiner3.transforms = list3;
                return combiner3.invokeSuspend(fb.Unit.INSTANCE);
            case 3:
                PagingData mediaItem4 = (PagingData) obj;
                List list4 = (List) obj2;
                FlowCombiner combiner4 = new FlowCombiner(3, (Continuation) obj3, 3);
                combiner4.current = mediaItem4;
                combiner4.transforms = list4;
                return combiner4.invokeSuspend(fb.Unit.INSTANCE);
            case 4:
                PagingData mediaItem5 = (PagingData) obj;
                List list5 = (List) obj2;
                FlowCombiner combiner5 = new FlowCombiner(3, (Continuation) obj3, 4);
                combiner5.current = mediaItem5;
                combiner5.transforms = list5;
                return combiner5.invokeSuspend(fb.Unit.INSTANCE);
            default:
                PagingData mediaItem6 = (PagingData) obj;
                List list6 = (List) obj2;
                FlowCombiner combiner6 = new FlowCombiner(3, (Continuation) obj3, 5);
                combiner6.current = mediaItem6;
                combiner6.transforms = list6;
                return combiner6.invokeSuspend(fb.Unit.INSTANCE);
        }
    }
}
