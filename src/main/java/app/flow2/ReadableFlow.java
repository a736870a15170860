/*
 * Subtype of StateFlow that adds no members.
 */
package app.flow2;

public interface ReadableFlow extends StateFlow {
}
