package app.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import app.misc.MediaUtils

/** The image of a media grid row, whose background shows the thumbnail while the full image loads. */
val RowHolder.backgroundView: ImageView
    get() = iconView

/** [MediaUtils.cacheBitmapUri]: [bitmap] saved in the cache, as a content uri. */
fun MediaUtils.getCacheBitmapUri(context: Context, bitmap: Bitmap): Uri = cacheBitmapUri(context, bitmap)
