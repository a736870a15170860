/*
 * Supplies a single flag as a boxed Boolean value.
 */
package app.metadata;

public interface FlagSource {
    Boolean getFlag();
}
