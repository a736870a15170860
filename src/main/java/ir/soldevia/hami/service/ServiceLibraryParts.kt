package ir.soldevia.hami.service

import android.os.Bundle
import app.di.ApplicationComponentHolder
import com.google.firebase.messaging.RemoteMessage
import dagger.internal.Provider

/*
 * The component bindings and RemoteMessage fields that this package's services read.
 */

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

/**
 * The private RemoteMessage fields are reached by reflection and looked up again on every call. A
 * field missing from the library throws NoSuchFieldException.
 */
private fun remoteMessageField(name: String) =
    RemoteMessage::class.java.getDeclaredField(name).apply { isAccessible = true }
