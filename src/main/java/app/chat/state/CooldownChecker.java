/*
 * Enforces a channel's message cooldown for each (ChannelData, Date) pair it receives. It acts
 * only when the cooldown is positive, sending is enabled, nothing is processing, the date is known
 * and the selected reaction is not an EmojiReaction. It measures the whole seconds since the date
 * and then either sets the remaining cooldown to zero or replaces the running countdown job with a
 * new CountdownCoroutine.
 */
package app.chat.state;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.getstream.chat.android.models.ChannelData;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import model.EmojiReaction;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.Job;


public final class CooldownChecker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatViewModelState owner;
    public Object cooldownInfo;

    public CooldownChecker(ChatViewModelState chatViewModelState, Continuation continuation) {
        super(2, continuation);
        this.owner = chatViewModelState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CooldownChecker cooldownChecker = new CooldownChecker(this.owner, continuation);
        cooldownChecker.cooldownInfo = obj;
        return cooldownChecker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each pair gets a fresh instance through create, and invoke returns Unit.
        CooldownChecker cooldownChecker = (CooldownChecker) create((kotlin.Pair) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cooldownChecker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        kotlin.Pair p1 = (kotlin.Pair) this.cooldownInfo;
        ChannelData channelData = (ChannelData) p1.getFirst();
        Date date = (Date) p1.getSecond();
        int cooldown = channelData.getCooldown();
        ChatViewModelState chatViewModelState = this.owner;
        // A cooldown of zero or less changes no state here.
        if (cooldown > 0) {
            // If any of the four conditions fails, nothing changes, and any countdown already
            // running keeps going.
            if (((Boolean) chatViewModelState.sendEnabled.getValue()).booleanValue() && !((Boolean) chatViewModelState.processing.getValue()).booleanValue() && date != null && !(chatViewModelState.getSelectedReaction() instanceof EmojiReaction)) {
                long millis = System.currentTimeMillis();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // toSeconds truncates, so 2,999 ms count as 2 seconds.
                long seconds = timeUnit.toSeconds(millis - date.getTime());
                // A date in the future gives a negative difference; clamping it to 0 makes the
                // full cooldown apply.
                if (seconds < 0) {
                    seconds = 0;
                }
                // With a cooldown of 30 seconds, 45 elapsed seconds set the remaining time to 0,
                // while 12 elapsed seconds launch a countdown given 30 and 12.
                if (seconds >= cooldown) {
                    ChatViewModelState.setCooldownRemaining(chatViewModelState, 0);
                } else {
                    // The previous job is cancelled first, so only the newest countdown launched
                    // here keeps running and updating state.
                    Job job = chatViewModelState.cooldownJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The job is stored so the next pair can cancel it.
                    chatViewModelState.cooldownJob = BuildersKt.launch(chatViewModelState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountdownCoroutine(cooldown, seconds, chatViewModelState, null));
                }
            }
        } else {
            Pattern pattern = ChatViewModelState.pattern;
            chatViewModelState.getClass();
        }
        return kotlin.Unit.INSTANCE;
    }
}
