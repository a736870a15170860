package app.event;

/**
 * Base of the event states. The mask constructor always leaves tag null.
 */
public abstract class Resource {
   public final Object payload;
   public final String tag;

   public Resource(int mask, Object payload) {
      // Bit 0 of the mask selects the default (null) payload
      this((mask & 1) != 0 ? null : payload, null);
   }

   public Resource(Object payload, String tag) {
      this.payload = payload;
      this.tag = tag;
   }
}
