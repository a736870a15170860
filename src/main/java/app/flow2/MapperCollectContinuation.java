/*
 * Suspension state for ShopMapper.collect, keeping a FlowCollectorScope in L$0, with label and the
 * last result in value.
 */
package app.flow2;

import app.chat.flow2.ShopMapper;
import kotlin.coroutines.Continuation;
import flowinternal.FlowCollectorScope;

public final class MapperCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final ShopMapper This$0;
   public FlowCollectorScope L$0;
   public int label;
   public Object value;

   public MapperCollectContinuation(ShopMapper owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      value = $result;
      // The sign bit on label flags a resumption; collect is re-entered with null and this
      // continuation.
      label = label | Integer.MIN_VALUE;
      return This$0.collect(null, this);
   }
}
