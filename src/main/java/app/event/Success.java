/*
 * Resource whose payload becomes null whenever bit 0 of mask is set.
 */
package app.event;

public final class Success extends Resource {
   public Success(int mask, Object payload) {
      super(mask, payload);
   }
}
