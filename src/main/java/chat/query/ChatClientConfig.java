/*
 * Groups the settings for a chat client that is created for one application object. Most fields
 * get fixed defaults or fresh helper objects while the instance is built. The constructor fills in
 * the host, the state marker, the upload network type and the connection state.
 */
package chat.query;

import config.LoggingLevel;

import io.getstream.chat.android.models.UploadAttachmentsNetworkType;

import ir.soldevia.hami.MyApp;

import java.util.ArrayList;

import messages.MessageTextProvider;

import options.ClientOptions;

import state.ConnectionState;

import storage.ClientCache;

public final class ChatClientConfig {
    public final MyApp app;
    public final String state;
    public final String apiHost;
    /**
     * The only field that can be reassigned after construction; it starts as CONNECTED.
     */
    public UploadAttachmentsNetworkType uploadNetworkType;

    public final LoggingLevel lastAction = LoggingLevel.NOTHING;

    public final boolean isEnabled = true;

    public final MessageTextProvider eventStore = new MessageTextProvider();

    public final ClientOptions options = new ClientOptions();

    public final ClientCache cache = new ClientCache();

    public final boolean autoConnect = true;

    public final ConnectionState connectionState;

    public final NoRetryPolicy retryPolicy = new NoRetryPolicy();

    public final ArrayList pendingQueue = new ArrayList();

    /**
     * Field initializers run before this body, so options already exists when its text is set.
     */
    public ChatClientConfig(MyApp app) {
        state = "init";
        this.app = app;
        apiHost = "chat.stream-io-api.com";
        options.text = "";
        ConnectionState instance = ConnectionState.INSTANCE;
        uploadNetworkType = UploadAttachmentsNetworkType.CONNECTED;
        connectionState = instance;
    }
}
