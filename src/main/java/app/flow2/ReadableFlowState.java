/*
 * Readable flow that can also be emitted to, with offer and reset added.
 */
package app.flow2;

public interface ReadableFlowState extends ReadableFlow, FlowCollector {
   boolean offer(Object value);

   void reset();
}
