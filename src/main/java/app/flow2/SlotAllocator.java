/*
 * Collector slot of a SharedFlowState, holding the index the collector starts from and a
 * continuation.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import flowinternal.FlowSlot;
import flowinternal.SlotOwner;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class SlotAllocator extends FlowSlot {
   public long index;
   public CancellableContinuationImpl cont;

   @Override
   public final boolean allocate(SlotOwner owner) {
      SharedFlowState flow = (SharedFlowState) owner;
      // A non-negative index means the slot is taken, so allocation is refused.
      if (index >= 0L) {
         return false;
      }
      long replayIndex = flow.replayIndex;
      // Lowers minCollectorIndex to replayIndex when that is smaller: with replayIndex 5 and
      // minCollectorIndex 8, it becomes 5.
      if (replayIndex < flow.minCollectorIndex) {
         flow.minCollectorIndex = replayIndex;
      }
      index = replayIndex;
      return true;
   }

   @Override
   public final Continuation[] free(SlotOwner owner) {
      SharedFlowState flow = (SharedFlowState) owner;
      long released = this.index;
      // -1 marks the slot as free, and the old index is handed to releaseSlot, whose result is
      // returned.
      this.index = -1L;
      this.cont = null;
      return flow.releaseSlot(released);
   }
}
