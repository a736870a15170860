/*
 * Receives Firebase push messages and turns each one into a system notification. A message with a
 * thread_id becomes a grouped chat notification holding that thread's recent messages. Any other
 * message gets a notification whose tap and dismiss go as broadcasts to
 * NotificationActionReceiver, followed by a "delivered" status report. The repository, preference
 * store and notification manager are injected once in onCreate from the lazily built component;
 * onMessageReceived depends on them. New tokens are handed to a coroutine that uploads them.
 */
package ir.soldevia.hami.service

import app.di.ServiceComponentImpl
import notifications.NotificationBuilder
import notifications.NotificationStyle
import app.callbacks.ThumbnailLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.network2.ApiClient
import app.chat.data.Repository
import app.di.MessagingServiceInjector
import push.firebase.MessagingTokenSuspendLambda
import app.misc.CurrentChat
import app.misc.PreferenceStore
import app.misc.ThreadMessageCache
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import com.bumptech.glide.Glide
import app.network2.NotificationStatusReporter
import com.google.firebase.messaging.FirebaseMessagingService
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity
import dagger.hilt.android.internal.managers.ServiceComponentManager
import jc.NotificationParams
import dagger.hilt.internal.GeneratedComponentManager
import androidx.collection.ArrayMap
import com.google.firebase.messaging.RemoteMessage
import z5.PushNotification

class MyFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {
    lateinit var userRepository: Repository
    lateinit var dataStore: PreferenceStore
    lateinit var notificationManager: NotificationManager
    val componentManagerLock = Any()
    @Volatile
    var componentManager: ServiceComponentManager? = null
    var injected = false

    override fun onMessageReceived(message: RemoteMessage) {
        // The data map is built once and cached on the message. Only String values are kept, and
        // reserved keys (google.*, gcm.*, from, message_type, collapse_key) are dropped.
        if (message.dataCache == null) {
            val raw_data = ArrayMap<String, String>(0)
            for (key in message.bundle.keySet()) {
                val value = message.bundle.get(key)
                if (value is String && !key.startsWith("google.") && !key.startsWith(
                        "gcm."
                    ) && key != "from" && key != "message_type" && key != "collapse_key"
                ) {
                    raw_data.put(key, value)
                }
            }
            message.dataCache = raw_data
        }
        val data = message.dataCache
        // The body comes from the data payload first and from the notification payload second. If
        // neither holds one, the message is dropped with no notification and no delivery report.
        val body = data["body"] as String? ?: run {
            if (message.notificationCache == null && NotificationParams.isNotification(message.bundle)) {
                message.notificationCache = PushNotification(NotificationParams(message.bundle))
            }
            message.notificationCache?.body as String?
        } ?: return
        // The title falls back the same way. When neither payload has a title, toString() on null
        // makes it the text "null".
        val title = data["title"] as String? ?: run {
            if (message.notificationCache == null && NotificationParams.isNotification(message.bundle)) {
                message.notificationCache = PushNotification(NotificationParams(message.bundle))
            }
            (message.notificationCache?.title as String?).toString()
        }

        (data["thread_id"] as CharSequence?)?.takeIf { it.isNotEmpty() }?.let {
            // The thread path returns without notifying when chat notifications are off in
            // preferences or that thread is the chat currently open. It never reaches the delivery
            // report at the end.
            if (!PreferenceStore.readBoolean(dataStore, PreferenceStore.chatNotificationsKey) ||
                data["thread_id"] == CurrentChat.id
            ) return
            val threadId = data["thread_id"]!! as String
            // Keep only the five most recent messages of each thread
            val messageHistory =
                ThreadMessageCache.histories[threadId]
                    ?: mutableListOf<String>().also { ThreadMessageCache.histories[threadId] = it }
            // The history is capped at five entries by dropping the oldest. After six messages in
            // a thread, it holds messages two through six.
            messageHistory.add(body)
            if (messageHistory.size > 5) {
                messageHistory.removeAt(0)
            }
            val chatHistory = ThreadMessageCache.histories[threadId] ?: emptyList()
            // Every message still in the history becomes a clipped line of the style's content
            // list.
            val style = NotificationStyle(1).apply {
                chatHistory.forEach {
                    if (it != null) {
                        (content as ArrayList<Any?>).add(NotificationBuilder.clip(it))
                    }
                }
            }
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("chat_id", threadId)
                putExtra("chat_title", title)
            }

            // The request code is taken from the thread id, so later messages of the same thread
            // reuse this PendingIntent. FLAG_UPDATE_CURRENT then refreshes its extras, such as the
            // title.
            val pendingIntent = PendingIntent.getActivity(
                this, threadId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notificationBuilder =
                NotificationBuilder(this, "default_channel").apply {
                    notification.icon = R.drawable.ic_hami_white
                    contentTitle = NotificationBuilder.clip(title)
                    // The count shown is the history size, from 1 to 5.
                    contentText = NotificationBuilder.clip("${chatHistory.size} ${getString(R.string.you_mentioned)}")
                    setStyle(style)
                    group = threadId
                    setAutoCancel(true)
                    contentIntent = pendingIntent
                }
            val notification = notificationBuilder.build()
            // Posting under the thread id's hash replaces the thread's earlier notification
            // instead of adding a new one.
            notificationManager.notify(
                threadId.hashCode(),
                notification
            )


            return
        }

        // This intent becomes the notification's contentIntent, so it is sent on a tap. It carries
        // clicked=true and the optional link. A missing id is sent as an empty string.
        val deleteIntent = Intent(this, NotificationActionReceiver::class.java).apply {
            putExtra("clicked", true)
            putExtra("notification_id", data["id"] as String? ?: "")
            putExtra("link", data["link"] as String?)
        }

        // Each notification's tap and dismiss broadcasts get their own request codes (even and odd),
        // so a later notification does not overwrite their extras.
        val requestCode = System.currentTimeMillis().toInt() * 2
        val deletePendingIntent = PendingIntent.getBroadcast(
            this, requestCode, deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val dismissIntent = Intent(this, NotificationActionReceiver::class.java).apply {
            putExtra("clicked", false)
            putExtra("notification_id", data["id"] as String? ?: "")
        }
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this, requestCode + 1,
            dismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        val notificationBuilder = NotificationBuilder(this, "default_channel").apply {
            notification.icon = R.drawable.ic_hami_white
            contentTitle = NotificationBuilder.clip(title)
            contentText = NotificationBuilder.clip(body)
            setAutoCancel(true)
            contentIntent = deletePendingIntent
            notification.deleteIntent = dismissPendingIntent

            setStyle(
                NotificationStyle(0).apply {
                    content = NotificationBuilder.clip(body)
                }
            )
        }

        // Without an image, the notification is posted at once under a time-based id. With one,
        // Glide loads the bitmap and the builder is passed to ThumbnailLoadListener instead of
        // being posted here.
        if ((data["image"] as CharSequence?).isNullOrEmpty()) {
            notificationManager.notify(
                System.currentTimeMillis().toInt(),
                notificationBuilder.build()
            )
        } else {

            val request = Glide.with(this).asBitmap()
                .load(data["image"] as String?)
            request.into(ThumbnailLoadListener(notificationBuilder, body, this, 1))

        }

        val api = ApiClient.instance
        // The delivery is reported before and regardless of the image load, with a null id when
        // the payload has none.
        NotificationStatusReporter.send(data["id"] as String?, "delivered")
    }

    override fun onNewToken(token: String) {
        // The upload runs on the Default dispatcher in a fresh scope that is not tied to the
        // service's lifecycle.
        CoroutineScope(Dispatchers.Default).launch(
            block = MessagingTokenSuspendLambda(this, token)
        )
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onCreate() {
        // The injected flag keeps the fields from being set twice. They must be set before
        // super.onCreate and before any message arrives, because reading a lateinit field too
        // early throws UninitializedPropertyAccessException.
        if (!injected) {
            injected = true
            val appComponent =
                ((generatedComponent() as MessagingServiceInjector) as ServiceComponentImpl).appComponent
            userRepository =
                appComponent.userRepositoryProvider.get() as Repository
            dataStore =
                appComponent.dataStoreProvider.get() as PreferenceStore
            notificationManager =
                appComponent.notificationManagerProvider.get() as NotificationManager
        }
        super.onCreate()
    }

    /** The user repository, under the name the token upload (push.firebase.MessagingTokenSuspendLambda) reads. */
    val repository: Repository
        get() = userRepository
}
