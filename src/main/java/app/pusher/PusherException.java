/*
 * Unchecked exception that can be built from a message, a message with a cause, or a cause alone.
 */
package app.pusher;

public final class PusherException extends RuntimeException {
   public PusherException(String message) {
      super(message);
   }

   public PusherException(String message, Throwable cause) {
      super(message, cause);
   }

   public PusherException(Throwable cause) {
      super(cause);
   }
}
