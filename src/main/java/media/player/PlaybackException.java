package media.player;

import common.Util;

/**
 * Base for playback errors. It carries an error code and a millisecond timestamp supplied by the
 * caller.
 */
public abstract class PlaybackException extends Exception {

  public final int errorCode;
  public final long timestampMs;

  public PlaybackException(String message, Throwable cause, int errorCode, long timestampMs) {
    super(message, cause);
    this.errorCode = errorCode;
    this.timestampMs = timestampMs;
  }

  static {
    com.google.android.material.datepicker.f_2.q(0, 1, 2, 3, 4);
    Util.intToKey(5);
  }
}
