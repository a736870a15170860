/*
 * Shares one DefaultImplementations instance constructed with the argument 6.
 */
package app.metadata;

public final class Defaults {
    public static final DefaultImplementations DEFAULT_LIMIT = new DefaultImplementations(6);
}
