/*
 * Resource with no payload: mask 3 sets bit 0, so payload is null.
 */
package app.event;

public final class RefreshEvent extends Resource {
   public RefreshEvent() {
      super(3, null);
   }
}
