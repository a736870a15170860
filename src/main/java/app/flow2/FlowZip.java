/*
 * Combines flows in one of two ways chosen by kind, both through Combiner.combine. Kind 0 joins
 * two StateFlows with a PairFunction; any other kind combines an array of StateFlows using a
 * ChannelStateHolder and a Channel. The three Object fields get their type from kind, so the
 * constructor arguments must match it or the casts in collect fail.
 */
package app.flow2;

import app.chat.flow2.PairCombiner;
import chatstate.ChannelStateCombiner;
import chatstate.ChannelStateHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import factories.FlowArrayFactory;
import flowinternal.Combiner;
import functions.PairFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.getstream.chat.android.models.Channel;

public final class FlowZip implements StateFlow {

   /**
    * 0 selects the two-flow path and any other value selects the array path.
    */
   public final int kind;

   public final Object first;
   public final Object second;
   public final Object transform;

   public FlowZip(Object flow1, Object flow2, Object transform, int kind) {
      this.kind = kind;
      this.first = flow1;
      this.second = flow2;
      this.transform = transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object unit = Unit.INSTANCE;
      Object second = this.second;
      Object transform = this.transform;
      Object first = this.first;
      switch (this.kind) {
         case 0:
         {
            // Wraps the two flows in the array form that combine expects.
            StateFlow[] pair = {(StateFlow) first, (StateFlow) second};
            Object outcome = Combiner.combine(collector, continuation, EmptyProvider.INSTANCE,
                    new PairCombiner((PairFunction) transform, null, 7), pair);
            // A suspended marker goes up as is; otherwise combining ended, and Unit is returned.
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : unit;
         }
         default:
         {
            // On this path first holds the flow array, second the holder and transform the
            // channel.
            StateFlow[] sharedFlows = (StateFlow[]) first;
            FlowArrayFactory arrayFactory = new FlowArrayFactory(sharedFlows, 1);
            Channel channel = (Channel) transform;
            ChannelStateHolder holder = (ChannelStateHolder) second;
            Object outcome = Combiner.combine(collector, continuation, arrayFactory,
                    new ChannelStateCombiner(null, holder, channel), sharedFlows);
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : unit;
         }
      }
   }
}
