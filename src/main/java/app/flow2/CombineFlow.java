/*
 * Combines an array of StateFlows through Combiner.combine, with a transform given as either a
 * CombineFunction or a CombineTransformFunction. The constructor that is used sets kind, and
 * collect casts the stored SuspendLambda back to that type before wrapping it in a CombineBody.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import flowinternal.Combiner;
import functions.CombineFunction;
import functions.CombineTransformFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CombineFlow implements StateFlow {

   /**
    * 0 comes from the CombineFunction constructor and 1 from the CombineTransformFunction one.
    */
   public final int kind;

   public final StateFlow[] flows;
   /**
    * Both constructors cast the transform to SuspendLambda, so it must be one.
    */
   public final SuspendLambda transform;

   public CombineFlow(StateFlow[] flows, CombineFunction transform) {
      this.kind = 0;
      this.flows = flows;
      this.transform = (SuspendLambda) transform;
   }

   public CombineFlow(StateFlow[] flows, CombineTransformFunction transform) {
      this.kind = 1;
      this.flows = flows;
      this.transform = (SuspendLambda) transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      switch (kind) {
         case 0:
         {
            // EmptyProvider, which returns null, is passed as the factory argument.
            Object outcome = Combiner.combine(collector, continuation, EmptyProvider.INSTANCE,
                    new CombineBody(null, (CombineFunction) transform), flows);
            // A suspended marker is returned unchanged; any other outcome means combining
            // finished, and Unit is returned.
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
         default:
         {
            Object outcome = Combiner.combine(collector, continuation, EmptyProvider.INSTANCE,
                    new CombineBody(null, (CombineTransformFunction) transform), flows);
            return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
         }
      }
   }

}
