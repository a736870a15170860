/*
 * Combines Flow and ReadableFlowState and adds no members of its own.
 */
package app.flow2;

public interface MutableFlowState extends Flow, ReadableFlowState {
}
