/*
 * Resource that carries a payload and a tag, passed straight through.
 */
package app.event;

public final class Error extends Resource {
   public Error(Object payload, String tag) {
      super(payload, tag);
   }
}
