/*
 * Suspension state for MediaWrapper.load, keeping $handler and $key with label and result.
 */
package app.event;

import kotlin.coroutines.Continuation;
import playback.MediaWrapper;

public final class MessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final MediaWrapper This$0;
   public MediaWrapper $handler;
   public String $key;
   public int label;
   public Object result;

   public MessageContinuation(MediaWrapper owner, Continuation completion) {
      super(completion);
      This$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label flags a resumption; load is re-entered with null and this
      // continuation.
      label = this.label | Integer.MIN_VALUE;
      return this.This$0.load(null, this);
   }
}
