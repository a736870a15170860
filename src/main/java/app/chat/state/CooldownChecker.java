package app.chat.state;

import io.getstream.chat.android.models.ChannelData;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import h8.EmojiReaction;

import jb.Continuation;

import kb.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import lb.SuspendLambda;

import Mc.Job;

import Pc.MutableStateFlow;

/**
 * On each channel data and date pair, starts or clears the send cooldown countdown.
 */
public final class CooldownChecker extends SuspendLambda implements Function2 {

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
        CooldownChecker cooldownChecker = (CooldownChecker) create((fb.Pair) obj, (Continuation) obj2);
        fb.Unit unit = fb.Unit.INSTANCE;
        cooldownChecker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c2.u_2.throwOnFailure(obj);
        fb.Pair p1 = (fb.Pair) this.cooldownInfo;
        ChannelData channelData = (ChannelData) p1.first;
        Date date = (Date) p1.second;
        int cooldown = channelData.getCooldown();
        ChatViewModelState chatViewModelState = this.owner;
        // A cooldown of zero or less leaves the countdown untouched.
        if (cooldown > 0) {
            // A countdown runs only when sending is enabled, nothing is processing, a date is
            // known, and the selection is not an EmojiReaction.
            if (((Boolean) ((MutableStateFlow) chatViewModelState.sendEnabled.flow).getValue()).booleanValue() && !((Boolean) ((MutableStateFlow) chatViewModelState.processing.flow).getValue()).booleanValue() && date != null && !(chatViewModelState.getSelectedReaction() instanceof EmojiReaction)) {
                long millis = System.currentTimeMillis();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                long seconds = timeUnit.toSeconds(millis - date.getTime());
                // A date in the future would give a negative elapsed time; clamping to 0 makes the
                // full cooldown apply.
                if (seconds < 0) {
                    seconds = 0;
                }
                // For example, cooldown 30 with 12 seconds elapsed starts a countdown from the
                // remaining 18; with 30 or more elapsed it resets to 0.
                if (seconds >= cooldown) {
                    ChatViewModelState.setCooldownRemaining(chatViewModelState, 0);
                } else {
                    Job job = chatViewModelState.cooldownJob;
                    // Cancel any running countdown first so two jobs never update the remaining
                    // time together.
                    if (job != null) {
                        job.cancel(null);
                    }
                    chatViewModelState.cooldownJob = Mc.C_2.t(chatViewModelState.scope, null, null, new CountdownCoroutine(cooldown, seconds, chatViewModelState, null), 3);
                }
            }
        } else {
            Pattern pattern = ChatViewModelState.pattern;
            chatViewModelState.getClass();
        }
        return fb.Unit.INSTANCE;
    }
}
