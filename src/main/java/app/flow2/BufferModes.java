/*
 * Two shared BufferMode instances, one built from 0, one from 1.
 */
package app.flow2;

public final class BufferModes {
   public static final BufferMode defaultMode = new BufferMode(0);
   public static final BufferMode unlimitedMode = new BufferMode(1);
}
