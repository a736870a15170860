/*
 * Computes, on invoke, an int hash from a reaction, an own flag and an optional message id.
 */
package chat.query;

import io.getstream.chat.android.models.Reaction;

import kotlin.jvm.functions.Function0;

public final class ReactionCacheKey implements Function0 {
    public final Reaction reaction;
    public final boolean isOwn;
    public final String messageId;

    public ReactionCacheKey(Reaction reaction, boolean isOwn, String messageId) {
        this.reaction = reaction;
        this.isOwn = isOwn;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The arithmetic
        // wraps on overflow, and a null messageId adds 0.
        int hash = ((reaction.hashCode() - 116857809) * 31 + (isOwn ? 1231 : 1237)) * 31;
        String messageId = this.messageId;
        return hash + (messageId != null ? messageId.hashCode() : 0);
    }
}
