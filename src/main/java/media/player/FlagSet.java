package media.player;

import android.util.SparseBooleanArray;

/**
 * A set of int flags (such as player commands) held as the keys of a SparseBooleanArray. Two sets
 * are equal when they hold the same flags.
 */
public final class FlagSet {

  public final SparseBooleanArray bits;

  public FlagSet(SparseBooleanArray bits) {
    this.bits = bits;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FlagSet)) {
      return false;
    }
    SparseBooleanArray otherBits = ((FlagSet) other).bits;
    if (bits.size() != otherBits.size()) {
      return false;
    }
    for (int i = 0; i < bits.size(); i++) {
      if (bits.keyAt(i) != otherBits.keyAt(i) || bits.valueAt(i) != otherBits.valueAt(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = bits.size();
    for (int i = 0; i < bits.size(); i++) {
      result = 31 * result + bits.keyAt(i);
    }
    return result;
  }
}
