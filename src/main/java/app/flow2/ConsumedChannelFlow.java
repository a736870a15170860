/*
 * Emits the values of one SourceChannel as a flow, which can be limited to a single collection.
 * With capacity -3, the short constructor's default, collect and produce use the channel directly.
 * Any other capacity, given to the long constructor or to create, goes through the base class's
 * collect and produce. With consumeOnce, collect and produce share one consumed flag, so after
 * either has run once, a further call to either throws.
 */
package app.flow2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import channels.SourceChannel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineScopeHolder;
import coroutines.EmptyCoroutineContext;
import flowinternal.ChannelFlowBase;
import flowinternal.SendingCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ConsumedChannelFlow extends ChannelFlowBase {
    public final SourceChannel channel;
    public final boolean consumeOnce;
    /**
     * Holds 0 until the first guarded collection and 1 after it; it changes only through
     * consumedUpdater, so concurrent callers race on one atomic swap.
     */
    private volatile int consumed$volatile;

    /**
     * Finds the field by name, so the string must match the field's name exactly.
     */
    public static final AtomicIntegerFieldUpdater consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            ConsumedChannelFlow.class,
            "consumed$volatile"
    );

    public ConsumedChannelFlow(SourceChannel channel, boolean consumeOnce) {
        // Empty context, capacity -3 and SUSPEND on overflow, which choose the direct paths in
        // collect and produce.
        this(channel, consumeOnce, EmptyCoroutineContext.INSTANCE, -3, BufferOverflow.SUSPEND);
    }

    public ConsumedChannelFlow(
            SourceChannel channel,
            boolean consumeOnce,
            CoroutineScopeHolder coroutineContext,
            int capacity,
            BufferOverflow onBufferOverflow) {
        super(coroutineContext, capacity, onBufferOverflow);
        this.channel = channel;
        this.consumeOnce = consumeOnce;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object obj;
        Unit unit = Unit.INSTANCE;

        // With capacity -3, values are read straight from the channel without the base class.
        if (capacity == -3) {
            boolean consumeOnce = this.consumeOnce;

            // getAndSet returns the old flag, so the first collector sees 0 and goes on, and any
            // later one sees 1 and fails.
            if (consumeOnce && consumedUpdater.getAndSet(this, 1) == 1) {
                throw new IllegalStateException("ReceiveChannel.consumeAsFlow can be collected just once");
            }

            obj = FlowUtils.emitAllFrom(collector, channel, consumeOnce, continuation);

            // A suspended marker goes up unchanged; any other outcome means emission ended, and
            // Unit is returned.
            if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return obj;
            }
        } else {
            // Other capacities use the base class's collect.
            obj = super.collect(collector, continuation);

            if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return obj;
            }
        }

        return unit;
    }

    @Override
    public final String describe() {
        return "channel=" + channel;
    }

    @Override
    public final Object collectTo(ProducerScope scope, Continuation continuation) {
        // Values are emitted through a SendingCollector built on the producer scope.
        SendingCollector sender = new SendingCollector(scope);
        Object obj = FlowUtils.emitAllFrom(sender, channel, this.consumeOnce, continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final ChannelFlowBase create(CoroutineScopeHolder coroutineContext, int capacity, BufferOverflow onBufferOverflow) {
        // Keeps channel and consumeOnce; only the context, capacity and overflow policy change.
        return new ConsumedChannelFlow(this.channel, this.consumeOnce, coroutineContext, capacity, onBufferOverflow);
    }

    @Override
    public final StateFlow withDefaults() {
        // Goes back to the short constructor's defaults, including capacity -3.
        return new ConsumedChannelFlow(this.channel, this.consumeOnce);
    }

    @Override
    public final ReceiveChannel produce(CoroutineScope coroutineScope) {
        if (this.consumeOnce && consumedUpdater.getAndSet(this, 1) == 1) {
            throw new IllegalStateException("ReceiveChannel.consumeAsFlow can be collected just once");
        }
        // At capacity -3 the channel itself is returned, after the consumed check above has run.
        if (this.capacity == -3) {
            return this.channel;
        }
        return super.produce(coroutineScope);
    }

}
