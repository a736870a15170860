/*
 * Process-wide debug switch, volatile so writes show across threads; defaults off.
 */
package flags;

public final class DebugFlags {
    public static final DebugFlags INSTANCE = new DebugFlags();

    public static volatile boolean enabled = false;
}
