package storage

import android.content.Context
import serialization.StorageCodec

/** The on-device store of binding 9: the application context and the codec its values go through. */
class LocalStorage(val context: Context, val codec: StorageCodec)
