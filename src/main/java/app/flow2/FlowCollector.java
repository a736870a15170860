/*
 * Receives flow values one at a time through a suspending emit.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
