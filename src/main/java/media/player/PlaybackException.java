/*
 * Abstract base for playback errors that records an error code and a timestamp in milliseconds
 * alongside the message and cause.
 */
package media.player;

import androidx.media3.common.util.Util;

public abstract class PlaybackException extends Exception {

  public final int errorCode;
  /**
   * Stored as given; the constructor does not read a clock.
   */
  public final long timestampMs;

  public PlaybackException(String message, Throwable cause, int errorCode, long timestampMs) {
    super(message, cause);
    this.errorCode = errorCode;
    this.timestampMs = timestampMs;
  }

  static {
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
    Util.intToStringMaxRadix(2);
    Util.intToStringMaxRadix(3);
    Util.intToStringMaxRadix(4);
    Util.intToStringMaxRadix(5);
  }
}
