/*
 * Maps each member list reaching ChatViewModelState to the users of those members, keeping the
 * list's order. Each list gets a fresh instance through create, the body runs once without
 * suspending, and invoke returns Unit.
 */
package app.chat.state;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import io.getstream.chat.android.models.Member;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MemberUserMapper extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatViewModelState owner;
    public Object members;

    public MemberUserMapper(ChatViewModelState chatViewModelState, Continuation continuation) {
        super(2, continuation);
        this.owner = chatViewModelState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MemberUserMapper memberUserMapper = new MemberUserMapper(this.owner, continuation);
        memberUserMapper.members = obj;
        return memberUserMapper;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to List, so it must be a List of Member objects.
        MemberUserMapper memberUserMapper = (MemberUserMapper) create((List) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        memberUserMapper.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (List) this.members;
        // A List is a Collection, so the capacity is its size: 4 members give capacity 4. The 10
        // applies only to iterables that are not collections.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each member is cast to Member, and its getUser result is added even if that result
            // is null.
            arrayList.add(((Member) it.next()).getUser());
        }
        Pattern pattern = ChatViewModelState.pattern;
        this.owner.getClass();
        return kotlin.Unit.INSTANCE;
    }
}
