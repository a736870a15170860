/*
 * Suspension state for ShopMapper.collect, keeping $collector, L$0 and the two ints I$0 and I$1
 * with label and result.
 */
package app.flow2;

import app.chat.flow2.ShopMapper;
import kotlin.coroutines.Continuation;

public final class ChannelCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final ShopMapper This$0;
   public FlowCollector $collector;
   public ShopMapper L$0;
   public int I$0;
   public int I$1;
   public int label;
   public Object result;

   public ChannelCollectContinuation(ShopMapper owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label flags a resumption before collect is called again with null and this
      // continuation.
      label = this.label | Integer.MIN_VALUE;
      return this.This$0.collect(null, this);
   }
}
