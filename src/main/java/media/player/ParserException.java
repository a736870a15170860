/*
 * Parse failure that records whether the content was malformed and an int data type, with
 * factories for the two common cases.
 */
package media.player;

import app.util.SharedHelpers;

import java.io.IOException;

public class ParserException extends IOException {

  public final int dataType;
  public final boolean contentIsMalformed;

  public ParserException(String message, RuntimeException cause, boolean contentIsMalformed, int dataType) {
    super(message, cause);
    this.contentIsMalformed = contentIsMalformed;
    this.dataType = dataType;
  }

  public static ParserException createForCause(RuntimeException cause, String message) {
    // Wrapping a runtime cause marks the content as malformed; both factories use data type 1.
    return new ParserException(message, cause, true, 1);
  }

  public static ParserException createForMessage(String message) {
    return new ParserException(message, null, false, 1);
  }

  @Override
  public final String getMessage() {
    String message = super.getMessage();
    StringBuilder sb = new StringBuilder();
    // A null message adds no text and no leading space, leaving just the brace part.
    if (message != null) {
      sb.append(message).append(" ");
    }
    return SharedHelpers.appendIntAndString(sb.append("{contentIsMalformed=").append(contentIsMalformed).append(", dataType="), dataType, "}");
  }
}
