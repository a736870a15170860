/*
 * Immutable list of MediaSample entries with one presentation time in microseconds. Combining two
 * of them produces a new object: appendEntries builds a longer copy, and mergeWith appends another
 * object's entries.
 */
package media.player;

import androidx.media3.common.util.Util;

import java.util.Arrays;
import java.util.List;


public final class Metadata {

  public final long presentationTimeUs;
  public final MediaSample[] entries;

  public Metadata(MediaSample... mediaSamples) {
    // Uses the constant that toString treats as no time, so such objects print without
    // presentationTimeUs.
    this(-9223372036854775807L, mediaSamples);
  }

  public Metadata(List<? extends MediaSample> list) {
    this((MediaSample[]) list.toArray(new MediaSample[0]));
  }

  public Metadata(long presentationTimeUs, MediaSample... entries) {
    this.presentationTimeUs = presentationTimeUs;
    // Keeps the caller's array itself, without copying it.
    this.entries = entries;
  }

  public Metadata appendEntries(MediaSample... entries) {
    // With nothing to add, this same object is returned.
    if (entries.length == 0) {
      return this;
    }
    int i = Util.SDK_INT;
    MediaSample[] ents = this.entries;
    // Example: 2 existing and 3 new entries give a 5-slot copy, with the new ones at indices 2 to
    // 4; the time of this object is kept.
    MediaSample[] nEnts = Arrays.copyOf(ents, ents.length + entries.length);
    System.arraycopy(entries, 0, nEnts, ents.length, entries.length);
    return new Metadata(this.presentationTimeUs, nEnts);
  }

  public Metadata mergeWith(Metadata other) {
    // A null argument returns this; otherwise the other object's time is dropped and only its
    // entries are appended.
    if (other == null) {
      return this;
    }
    return appendEntries(other.entries);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || getClass() != other.getClass()) {
      return false;
    } else {
      Metadata temp = (Metadata) other;
      return Arrays.equals(entries, temp.entries) && presentationTimeUs == temp.presentationTimeUs;
    }
  }

  @Override
  public int hashCode() {
    return 31 * Arrays.hashCode(entries) + Long.hashCode(presentationTimeUs);
  }

  @Override
  public String toString() {
    StringBuilder append = new StringBuilder("entries=").append(Arrays.toString(this.entries));
    long presentationTimeUs = this.presentationTimeUs;
    return append.append(presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + presentationTimeUs).toString();
  }
}
