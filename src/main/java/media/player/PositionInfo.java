/*
 * Immutable snapshot of a playback position. It holds the window and period it belongs to, the
 * media item, the playback and content positions in milliseconds, and the ad group and ad indices.
 * equals and hashCode cover all nine fields, so two snapshots match only when every field does.
 */
package media.player;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;

import java.util.Objects;

public final class PositionInfo {

  /**
   * Compared with Objects.equals, so it may be null and is matched by equals rather than by
   * identity.
   */
  public final Object windowUid;
  public final int mediaItemIndex;
  public final MediaItem mediaItem;
  public final Object periodUid;
  public final int periodIndex;
  public final long positionMs;
  public final long contentPositionMs;
  public final int adGroupIndex;
  public final int adIndex;

  public PositionInfo(Object windowUid, int mediaItemIndex, MediaItem mediaItem, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndex) {
    this.windowUid = windowUid;
    this.mediaItemIndex = mediaItemIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndex = adIndex;
  }

  static {
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
    Util.intToStringMaxRadix(2);
    Util.intToStringMaxRadix(3);
    Util.intToStringMaxRadix(4);
    Util.intToStringMaxRadix(5);
    Util.intToStringMaxRadix(6);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PositionInfo.class != o.getClass()) {
      return false;
    }
    PositionInfo that = (PositionInfo) o;
    // Primitive fields are compared first, so most mismatches are found before the Objects.equals
    // calls on the item and uids, which accept nulls.
    return mediaItemIndex == that.mediaItemIndex && periodIndex == that.periodIndex && positionMs == that.positionMs && contentPositionMs == that.contentPositionMs && adGroupIndex == that.adGroupIndex && adIndex == that.adIndex && Objects.equals(mediaItem, that.mediaItem) && Objects.equals(windowUid, that.windowUid) && Objects.equals(periodUid, that.periodUid);
  }

  @Override
  public int hashCode() {
    // Boxing lets the primitives go into the Objects.hash varargs; the order matches the
    // constructor's parameter order.
    Integer boxedMediaItemIndex = mediaItemIndex;
    Integer boxedPeriodIndex = periodIndex;
    Long boxedPositionMs = positionMs;
    Long boxedContentPositionMs = contentPositionMs;
    Integer boxedAdGroupIndex = adGroupIndex;
    Integer boxedAdIndex = adIndex;
    return Objects.hash(windowUid, boxedMediaItemIndex, mediaItem, periodUid, boxedPeriodIndex, boxedPositionMs, boxedContentPositionMs, boxedAdGroupIndex, boxedAdIndex);
  }
}
