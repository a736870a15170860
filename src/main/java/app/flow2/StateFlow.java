/*
 * A flow collected by passing a collector and a continuation.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public interface StateFlow {
   Object collect(FlowCollector collector, Continuation continuation);
}
