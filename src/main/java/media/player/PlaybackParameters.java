/*
 * Immutable speed and pitch pair for playback, with DEFAULT at 1.0 for both, plus the speed scaled
 * to a whole number per thousand.
 */
package media.player;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.util.Locale;

public final class PlaybackParameters {

  public static final PlaybackParameters DEFAULT = new PlaybackParameters();

  public final float speed;
  public final float pitch;
  public final int speedPerMille;

  public PlaybackParameters() {
    this(1.0f, 1.0f);
  }

  public PlaybackParameters(float speed, float pitch) {
    boolean positive;
    positive = speed > 0.0f;
    // Assertions.checkArgument throws IllegalArgumentException when its argument is false, so
    // zero, negative and NaN speeds or pitches are rejected.
    Assertions.checkArgument(positive);
    positive = pitch > 0.0f;
    Assertions.checkArgument(positive);
    this.speed = speed;
    this.pitch = pitch;
    // Rounded to the nearest integer: speed 1.25 gives 1250, and speed 0.0004 gives 0.
    this.speedPerMille = Math.round(speed * 1000.0f);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || PlaybackParameters.class != other.getClass()) {
      return false;
    } else {
      PlaybackParameters o = (PlaybackParameters) other;
      return speed == o.speed && pitch == o.pitch;
    }
  }

  @Override
  public int hashCode() {
    // Raw bits agree with == here because the constructor rules out NaN and both zeros.
    return Float.floatToRawIntBits(pitch) + ((Float.floatToRawIntBits(speed) + 527) * 31);
  }

  @Override
  public String toString() {
    Object[] values = new Object[]{Float.valueOf(this.speed), Float.valueOf(this.pitch)};
    int i = Util.SDK_INT;
    // Locale.US fixes the decimal point; %.2f shows speed 1.5 as 1.50.
    return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", values);
  }

  static {
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
  }
}
