/*
 * Loading the class sets NONE to zero and creates a logger tagged "Chat:TokenUtils".
 */
package chat.token;

public final class ChatTokenUtils {
    public static final int NONE;

    static {
        NONE = 0;
        io.getstream.log.StreamLogExtensionKt.taggedLogger(new ChatTokenUtils(), "Chat:TokenUtils");
    }
}
