package app.pusher;

// Moved whole out of src/main/java (not built): a decompiled copy of pusher-java-client's event handler
// lambda of com.pusher.client.Pusher (pusher:signin_success records the user id and subscribes the user
// channel; every event goes to the channel it names), served by the library. Used only by PusherClient,
// moved with it.

import com.google.gson.JsonObject;
import com.google.gson.j_2;

import events.PusherEvent;
import pusherchannel.BaseChannel;
import pusherchannel.ChannelManager;
import user.UserChannel;
import user.UserSession;

import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * Handles every incoming event. On signin success it records the user id, then it routes the event
 * to the channel it names.
 */
public final class SigninEventHandler implements Consumer {
   public final PusherClient hub;

   public SigninEventHandler(PusherClient hub) {
      this.hub = hub;
   }

   @Override
   public final void accept(Object message) {
      PusherClient hub = this.hub;
      PusherEvent event = (PusherEvent) message;
      UserSession channelManager = hub.channelManager;
      String channelName = null;
      signin: {
         if (event.getEventName().equals("pusher:signin_success")) {
            Logger logger = UserSession.LOGGER;
            String userId;

            // The user id sits inside the JSON-encoded "user_data" of the event data
            try {
               Class mapType = Map.class;
               j_2 gson = UserSession.GSON;
               // The data is decoded twice: first the outer map, then the JSON string held under
               // user_data. Any exception goes to the catch below.
               Map userData = (Map) gson.b(mapType, (String) ((Map) gson.b(Map.class, event.getData())).get("user_data"));
               // The id is stored on the session before the null check, so a payload without an id
               // overwrites any earlier id with null.
               userId = channelManager.userId = (String) userData.get("id");
            } catch (Exception e) {
               logger.severe("Failed parsing user data after signin");
               // Leaves only the signin block; channel routing below still runs for this event.
               break signin;
            }

            if (userId == null) {
               logger.severe("User data doesn't contain an id");
            } else {
               String[] eventNames = new String[0];
               UserChannel userChannel = channelManager.channel;
               // Subscribes the user channel with no extra event names.
               channelManager.channels.subscribeTo(userChannel, null, eventNames);
            }
         }
      }

      ChannelManager subscriptions = hub.subscriptions;
      JsonObject json = event.json;
      // Events without a channel key, or naming a channel that is not subscribed, are dropped
      // here.
      if (json.o.containsKey("channel")) {
         channelName = json.l("channel").h();
      }

      if (channelName != null) {
         BaseChannel channel = (BaseChannel) subscriptions.channelsByName.get(channelName);
         if (channel != null) {
            channel.onMessage(event);
         }
      }

   }
}
