package ir.soldevia.hami.service

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import app.di.ApplicationComponentHolder
import app.network2.NotificationStatusReporter
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.RemoteMessage
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import notifications.GlideEntry

/*
 * The library and project members that this package's services call under R8's short names,
 * each forwarding to the real member.
 */

/** Reports the status of a pushed notification: [NotificationStatusReporter.send]. */
fun NotificationStatusReporter.Q(notificationId: String?, status: String) = send(notificationId, status)

/** Glide's request manager retriever of [context]. */
fun GlideEntry.b(context: Context): RequestManagerRetriever = retriever(context)

/** The request manager of [context] (Glide.with(context)). */
fun RequestManagerRetriever.b(context: Context): RequestManager = get(context)

/** A request that loads a bitmap. */
fun RequestManager.m(): RequestBuilder<Bitmap> = asBitmap()

/** The request for the image at [url]. */
fun RequestBuilder<Bitmap>.L(url: String?): RequestBuilder<Bitmap> = load(url)

/**
 * Starts the request into [target]; [options] are the request's own options (the builder
 * itself), which into() applies.
 */
fun <Y : Target<Bitmap>> RequestBuilder<Bitmap>.J(target: Y, options: BaseRequestOptions<*>): Y = into(target)

/** Dispatchers.IO, which the token upload runs on. */
val Dispatchers.shared: CoroutineDispatcher
    get() = Dispatchers.IO

/** Dispatchers.Default. */
val Dispatchers.defaultDispatcher: CoroutineDispatcher
    get() = Dispatchers.Default

/** Binding 4 of the singleton component, the user repository (app.chat.data.Repository). */
val ApplicationComponentHolder.userRepositoryProvider: Provider<Any>
    get() = profileRepositoryProvider

/** Binding 1 of the singleton component, the preference store. */
val ApplicationComponentHolder.dataStoreProvider: Provider<Any>
    get() = preferencesProvider

/** The message's extras as it arrived (RemoteMessage's bundle field). */
val RemoteMessage.bundle: Bundle
    get() = remoteMessageField("bundle").get(this) as Bundle

/**
 * The message's data map (RemoteMessage's data field): getData() fills it from the bundle on the
 * first read, and a map set here takes its place.
 */
var RemoteMessage.dataCache: Map<String, String>
    get() = data
    set(value) = remoteMessageField("data").set(this, value)

/** The message's parsed notification payload once read (RemoteMessage's notification field), else null. */
var RemoteMessage.notificationCache: RemoteMessage.Notification?
    get() = remoteMessageField("notification").get(this) as RemoteMessage.Notification?
    set(value) = remoteMessageField("notification").set(this, value)

private fun remoteMessageField(name: String) =
    RemoteMessage::class.java.getDeclaredField(name).apply { isAccessible = true }
