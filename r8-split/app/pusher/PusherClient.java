package app.pusher;

// Moved whole out of src/main/java (not built): a decompiled copy of pusher-java-client's
// com.pusher.client.Pusher constructor (one WebSocket connection wired to its channel manager and user
// session), served by the library (com.pusher:pusher-java-client on the build's classpath). Used only by
// SigninEventHandler, moved with it.

import connection.ConnectionState;
import factory.ClientFactory;
import pusherchannel.ChannelManager;
import user.UserSession;
import websocket.WebSocketConnection;

import java.net.URISyntaxException;
import java.util.Set;

/**
 * Wires one WebSocket connection to its channel manager, user session and event handler.
 */
public final class PusherClient {
   public final PusherOptions config;
   public final ClientFactory connectionHolder;
   public final WebSocketConnection connection;
   public final ChannelManager subscriptions;
   public final UserSession channelManager;

   public PusherClient(PusherOptions config) {
      ClientFactory factory = new ClientFactory();
      this.config = config;
      this.connectionHolder = factory;
      SigninEventHandler handler = new SigninEventHandler(this);
      WebSocketConnection created;
      // The lock makes the null check and the creation one step, so a holder gets at most one
      // connection.
      synchronized (this.connectionHolder) {
         if (this.connectionHolder.connection == null) {
            try {
               this.connectionHolder.connection = new WebSocketConnection(config.buildUrl(), config.activityTimeout, config.pongTimeout, config.maxReconnectionAttempts, handler, this.connectionHolder);
            } catch (URISyntaxException e) {
               // A malformed URL built from the options surfaces as IllegalArgumentException, with
               // the URI error as its cause.
               throw new IllegalArgumentException("Failed to initialise connection", e);
            }
         }

         created = this.connectionHolder.connection;
      }

      this.connection = created;
      this.subscriptions = this.connectionHolder.getChannelManager();
      this.channelManager = new UserSession(this.connection, this.connectionHolder);
      // The session has already been built with this connection when this check runs.
      if (this.connection == null) {
         throw new IllegalArgumentException("Cannot construct ChannelManager with a null connection");
      } else {
         // Move the CONNECTED listener of the channel manager over to this connection
         WebSocketConnection previous = this.subscriptions.connection;
         ConnectionState connected = ConnectionState.CONNECTED;
         // The old connection's listener is removed first, so the manager never gets CONNECTED
         // callbacks from two connections.
         if (previous != null) {
            ((Set) previous.listenersByState.get(connected)).remove(this.subscriptions);
         }

         this.subscriptions.connection = this.connection;
         ((Set) this.connection.listenersByState.get(connected)).add(this.subscriptions);
      }
   }
}
