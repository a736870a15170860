/*
 * Contract for the chat backend operations a client can request: channels, members, messages,
 * reactions, read state, drafts, polls, threads, files and custom events. Every method except
 * warmUp returns a Call. Callers either await that Call in a coroutine or enqueue it with a
 * callback, the two paths that ChatCall implements.
 */
package chat.api;

import io.getstream.chat.android.models.DraftMessage;
import io.getstream.chat.android.models.FilterObject;
import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.PollConfig;
import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.querysort.QuerySortByField;

import app.coroutine.calls.Call;

import requests.QueryThreadsRequest;
import requests.SendAttachmentRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ChatApi {
    Call addMembers(List members, String channelType, String channelId);

    void warmUp();

    Call cancelMessage(String messageId);

    Call cancelUpload(String url);

    Call createDraft(String channelType, String channelId, DraftMessage draft);

    Call createPoll(PollConfig config);

    Call deleteChannel(String channelType, String channelId);

    Call deleteDraft(String channelType, String channelId, String parentId);

    Call deleteMessage(String messageId, String channelType, String channelId);

    Call deleteReaction(String messageId, String reactionType);

    Call disconnect();

    Call downloadFile(String url);

    Call flagMessage(String messageId, String reason, String text);

    Call getMessage(String messageId);

    Call getMessageRepliesPage(int limit, String messageId);

    Call getPoll(String pollId);

    /**
     * Takes the same parameters as getMessageRepliesPage: an int limit followed by a message id.
     */
    Call getReplies(int limit, String messageId);

    Call markChannelRead(String channelId);

    Call markMessageRead(String channelType, String channelId, String messageId);

    Call muteChannel(String channelId, boolean muted);

    /**
     * limit and offset are boxed Integers, unlike the int limits of the reply methods, so callers
     * can pass null for either.
     */
    Call queryChannels(FilterObject filter, FilterObject memberFilter, Integer limit, Integer offset);

    Call queryMembers(String channelType, String channelId, FilterObject filter, QuerySortByField sort);

    Call queryThreads(QueryThreadsRequest request);

    Call removePollVote(String messageId, String pollId, String voteId);

    Call sendAttachment(SendAttachmentRequest request);

    /**
     * extraData is a raw Map, so the compiler checks neither key nor value types.
     */
    Call sendEvent(String eventType, String channelType, String channelId, Map extraData);

    Call sendMessage(Message message);

    Call sendMessageInChannel(Message message, String channelType, String channelId);

    Call sendReaction(Reaction reaction, boolean enforceUnique);

    Call stopWatching(String channelId);

    Call updateChannel(String channelType, String channelId, String name, String image);

    /**
     * data and memberIds are raw types, so their element types are not checked at compile time.
     */
    Call updateChannelData(String channelId, Map data, List memberIds);

    Call updateDraft(String channelType, String channelId, DraftMessage draft);

    Call uploadFile(String channelType, String channelId, File file);

    Call uploadImage(String channelType, String channelId, File file);
}
