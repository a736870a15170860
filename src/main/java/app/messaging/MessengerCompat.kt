package app.messaging

import android.os.IBinder

/**
 * A messenger on the older IMessengerCompat binder interface (pre-platform-Messenger clients).
 */
class MessengerCompat(@JvmField val binder: IBinder)
