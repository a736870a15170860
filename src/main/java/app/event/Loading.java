/*
 * Resource with no payload: mask 3 has bit 0 set, so payload is null.
 */
package app.event;

public final class Loading extends Resource {
   public Loading() {
      super(3, null);
   }
}
