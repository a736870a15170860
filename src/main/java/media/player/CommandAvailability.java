/*
 * Wraps a FlagSet of available command numbers and answers whether any given command is present.
 * Equality and hashing go straight to the flag set.
 */
package media.player;

public final class CommandAvailability {

  public final FlagSet flags;

  public CommandAvailability(FlagSet flags) {
    this.flags = flags;
  }

  /**
   * Stops at the first command whose bit is set; with no arguments it returns false.
   */
  public boolean containsAny(int... commands) {
    FlagSet flagSet = flags;
    for (int command : commands) {
      if (flagSet.bits.get(command)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other instanceof CommandAvailability) {
      CommandAvailability temp = (CommandAvailability) other;
      return flags.equals(temp.flags);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return flags.hashCode();
  }
}
