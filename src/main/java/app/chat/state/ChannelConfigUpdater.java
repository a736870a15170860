/*
 * Applies each incoming channel Config to ChatViewModelState. It copies the maximum message length
 * into the input state and stores the command list. It then publishes a new ChatState with a
 * commands flag and the polls-enabled flag taken from the config, and leaves every other field as
 * it was.
 */
package app.chat.state;

import kotlin.ResultKt;
import uistate.ChatState;

import io.getstream.chat.android.models.Config;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChannelConfigUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatViewModelState owner;
    public Object config;

    public ChannelConfigUpdater(ChatViewModelState chatViewModelState, Continuation continuation) {
        super(2, continuation);
        this.owner = chatViewModelState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelConfigUpdater channelConfigUpdater = new ChannelConfigUpdater(this.owner, continuation);
        channelConfigUpdater.config = obj;
        return channelConfigUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create makes a fresh instance holding this config, then the body runs once; invoke
        // returns Unit whatever happens.
        ChannelConfigUpdater channelConfigUpdater = (ChannelConfigUpdater) create((Config) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        channelConfigUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Config config = (Config) this.config;
        ChatViewModelState chatViewModelState = this.owner;
        chatViewModelState.inputState.maxMessageLength = config.getMaxMessageLength();
        // The commands must be stored before the copy below, because the commands flag is computed
        // from this stored list.
        chatViewModelState.commands = config.getCommands();
        // The mask 14335 has bits 0 to 13 set except bit 11, so only the 12th argument (commands
        // present) and the 15th (polls enabled) replace values; the rest keep the current state.
        ChatState newState = ChatState.copy((ChatState) chatViewModelState.state.getValue(), null, null, null, null, null, null, null, 0, null, false, null, !chatViewModelState.commands.isEmpty(), null, null, config.getPollsEnabled(), 14335);
        MutableStateFlow<ChatState> mutableStateFlow = chatViewModelState.state;
        mutableStateFlow.getClass();
        // MutableStateFlow skips notifying collectors when the new state equals the old one.
        mutableStateFlow.setValue(newState);
        return kotlin.Unit.INSTANCE;
    }
}
