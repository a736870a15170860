/*
 * Groups small adapters in one open class, with static helpers in its companion. The companion
 * reads media rows from the content resolver into MediaItem objects: F queries all external files
 * newest first and maps each row through A, while D does similar work for given URIs using
 * OpenableColumns. The companion also builds the intent that opens the message list and opens a
 * GET connection for a URL. Instance methods supply vertical-axis scroll math for a discrete
 * scroll layout manager, a SHA-256 digest factory and a SQLite helper factory. The rest are no-op
 * or fixed-value callbacks.
 */
package io.sentry.hints

import api.ApiResponse
import api.ApiCall
import api.ApiCallback
import app.chat.flow2.DialogListenerHolder
import app.chat.flow2.StoreSource
import tasks.TaskInfo
import recycler.NoticeViewHolder
import extractor.SeekIndex
import extractor.TrackSink
import extractor.DiscardingTrackSink
import extractor.ExtractorSink
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import attachments.MediaItem
import bitmaps.BitmapStore
import captions.CueParser
import captions.ParserFactory
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager
import download.UrlResponse
import events.EventSink
import hashing.DigestHolder
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import image.DecodeListener
import layout.LayoutProxy
import logging.LogWriter
import media.TrackFormat
import orientation.AxisHelper
import org.slf4j.ILoggerFactory
import pools.ObjectFactory
import quietlog.SilentLog
import scrolling.ShiftMath
import sqliteconfig.HelperConfiguration
import sqliteframework.FrameworkHelper
import sqlitehelper.OpenHelper
import sqlitehelper.OpenHelperFactory
import support.Listener

open class i : ILoggerFactory, StoreSource, EventSink, OpenHelperFactory, ExtractorSink, ApiCallback, Listener,
    AxisHelper, ObjectFactory, DecodeListener, ParserFactory {

    constructor() {
        SimpleDateFormat("HHmmssSSS", Locale.US)
    }

    constructor(variant: Int)

    companion object {
        @JvmField
        var o: i? = null

        @JvmStatic
        fun A(cursor: Cursor): MediaItem {
            val columnIndex = cursor.getColumnIndex("_display_name")
            val columnSize = cursor.getColumnIndex("_size")
            val mineType = cursor.getColumnIndex("mime_type")
            val durationIndex = cursor.getColumnIndex("duration")

            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val displayName: String? = columnIndex.takeIf { it != -1 && !cursor.isNull(it) }
                ?.let { cursor.getString(columnIndex) }

            val size = columnSize.takeIf { it != -1 && !cursor.isNull(it) }
                ?.let { cursor.getLong(columnSize) }
                ?: 0L

            val mediaType: String? = mineType.takeIf { it != -1 && !cursor.isNull(it) }
                ?.let { cursor.getString(mineType) }

            val duration = durationIndex.takeIf { it != -1 && !cursor.isNull(it) }
                ?.let { cursor.getLong(durationIndex) }
                ?: 0L

            // Picks the collection from the mime type prefix; for example, id 42 with image/png
            // yields the images content URI ending in /42. A null or other type uses the external
            // files collection.
            val collectionUri: Uri = when {
                mediaType?.startsWith("image") == true -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                mediaType?.startsWith("video") == true -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                else -> MediaStore.Files.getContentUri("external")
            }

            val mediaUri: Uri = ContentUris.withAppendedId(collectionUri, id)
            val media = MediaItem(mediaUri, mimeType = mediaType)
            media.mediaType = when {
                mediaType?.startsWith("image") == true -> "image"
                mediaType?.startsWith("video") == true -> "video"
                else -> "file"
            }
            media.size = size
            media.displayName = displayName
            // Converts the stored milliseconds to whole seconds; integer division drops the
            // remainder, so 90500 becomes 90.
            media.duration = duration / 1000
            return media
        }

        @JvmStatic
        fun F(context: Context, select: String?): List<MediaItem> {
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Video.Media.DURATION
            )
            val uri: Uri = MediaStore.Files.getContentUri("external")
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                projection,
                select,
                null,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
            )

            cursor?.use {
                val result = ArrayList<MediaItem>()
                while (it.moveToNext()) {
                    result.add(A(it))
                }
                return result
            }
            return emptyList()
        }

        @Suppress("DuplicatedCode")
        @JvmStatic
        fun D(
            context: Context,
            uriList: List<Uri>
        ): ArrayList<MediaItem> {
            val result = ArrayList<MediaItem>()
            for (uri in uriList) {
                val projection = arrayOf(
                    OpenableColumns.DISPLAY_NAME,         // 用于 displayName
                    MediaStore.MediaColumns.MIME_TYPE,    // 用于 mimeType / mediaType
                    OpenableColumns.SIZE                  // 用于 size
                )
                val media = context.contentResolver.query(uri, projection, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        val mimeTypeIndex = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)

                        val displayName = displayNameIndex.takeIf { i -> i != -1 && !it.isNull(i) }
                            ?.let { i -> it.getString(i) }

                        val size = sizeIndex.takeIf { i -> i != -1 && !it.isNull(i) }
                            ?.let { i -> it.getLong(i) }
                            ?: 0L

                        // A missing mime type column falls back to the resolver's type for the
                        // URI. If that is also null, the item is classed as a file.
                        val mimeType = mimeTypeIndex.takeIf { i -> i != -1 && !it.isNull(i) }?.let { i ->
                            it.getString(i)
                        } ?: context.contentResolver.getType(uri)

                        val mediaType = when {
                            mimeType?.startsWith("image") == true -> "image"
                            mimeType?.startsWith("video") == true -> "video"
                            else -> "file"
                        }

                        val mediaItem = MediaItem(
                            uri,
                            mediaType,
                            mimeType,
                            displayName,
                        ).apply {
                            this.size = size
                        }
                        mediaItem
                    } else null
                }
                media?.let { result.add(it) }
            }
            return result
        }

        @JvmStatic
        fun x(
            context: Context,
            cid: String,
            messageId: String?,
            defaults: Int
        ): Intent {
            val flag = MessageListActivity.p
            // bit 4 of defaults marks messageId as left out
            val extraMessageId: String? = if ((defaults and 4) != 0) null else messageId
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("extra_cid", cid)
            intent.putExtra("extra_message_id", extraMessageId)
            return intent
        }

        /**
         * Fetches result from the provided URL.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun z(url: String): UrlResponse {

            val connection = URL(url).openConnection() as HttpURLConnection

            connection.requestMethod = "GET"

            // Opening the connection here means unreachable hosts throw IOException before a
            // UrlResponse exists. A malformed URL already fails in the URL constructor, also as an
            // IOException.
            connection.connect()

            return UrlResponse(connection)
        }
    }

    override fun replacementBehavior(format: TrackFormat): Int {
        return 1
    }

    override fun isHorizontal(): Boolean {
        return false
    }

    override fun horizontalShift(amount: Int): Int {
        return 0
    }

    /**
     * Maps 7 to 6 and every other value to 3.
     */
    fun G(value: Int): Int {
        return if (value == 7) 6 else 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun H(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, 64).signatures
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {}

    /**
     * Builds a framework SQLite helper from the configuration and passes it to f_2.a. The casts
     * require a Context, a nullable String name and a DialogListenerHolder callback; any other
     * type throws ClassCastException.
     */
    override fun create(config: HelperConfiguration): OpenHelper {
        return io.sentry.android.sqlite.f_2.a(
            FrameworkHelper(
                config.context as Context,
                config.name as String?,
                config.callback as DialogListenerHolder,
                config.noBackupDirectory,
                config.allowDataLoss
            )
        )
    }

    override fun onTask(task: TaskInfo) {}

    /**
     * Every logger name gets the same silent log instance.
     */
    override fun getLogger(name: String): LogWriter {
        return SilentLog.INSTANCE
    }

    override fun isVertical(): Boolean {
        return true
    }

    override fun onEvent(code: Int, payload: Serializable) {}

    override fun finish() {}

    override fun onBitmapReady(bitmap: Bitmap, store: BitmapStore) {}

    override fun endBound(width: Int, height: Int): Int {
        return height
    }

    /**
     * True when the first child's end edge lies beyond -extraSpace while its position is above 0,
     * or when the last child's start edge lies before end while its position is below manager.G()
     * - 1. For example, with extraSpace 100, a first child at position 3 with end edge -50 gives
     * -50 > -100, so the result is true.
     */
    override fun hasNewVisibleView(manager: DiscreteScrollLayoutManager): Boolean {
        val firstView: View = (manager.Q.target as DiscreteScrollLayoutManager).v(0)
        val proxy: LayoutProxy = manager.Q
        val lastIndex = (proxy.target as DiscreteScrollLayoutManager).w() - 1
        val lastView: View = (proxy.target as DiscreteScrollLayoutManager).v(lastIndex)
        val extraSpace = manager.u
        val end = manager.o + extraSpace
        val firstBecameVisible =
            NoticeViewHolder.endEdge(firstView) > -extraSpace && NoticeViewHolder.positionOf(firstView) > 0
        val lastBecameVisible =
            NoticeViewHolder.startEdge(lastView) < end && NoticeViewHolder.positionOf(lastView) < manager.G() - 1
        return firstBecameVisible || lastBecameVisible
    }

    /**
     * Each call wraps a new SHA-256 MessageDigest, so no digest state carries over between
     * instances; a missing algorithm is rethrown unchecked.
     */
    override fun newInstance(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Shifts only y by ShiftMath.shift(direction, amount) and keeps x.
     */
    override fun shiftCenter(direction: Int, amount: Int, point: Point) {
        val y = point.y
        val shiftedY = ShiftMath.shift(direction, amount) + y
        point.set(point.x, shiftedY)
    }

    override fun supportsFormat(format: TrackFormat): Boolean {
        return false
    }

    override fun offsetChildren(amount: Int, proxy: LayoutProxy) {
        (proxy.target as DiscreteScrollLayoutManager).W(amount)
    }

    override fun release() {}

    override fun onFailure(call: ApiCall, error: Throwable) {}

    override fun reset() {}

    /**
     * Only the vertical extent counts. With y 50, halfHeight 40, endBound 1000 and extraSpace 0,
     * the top 10 is below 1000 and the bottom 90 is above 0, so the child is visible; halfWidth is
     * ignored.
     */
    override fun isVisible(center: Point, halfWidth: Int, halfHeight: Int, endBound: Int, extraSpace: Int): Boolean {
        val y = center.y
        return y - halfHeight < endBound + extraSpace && y + halfHeight > -extraSpace
    }

    override fun createTrack(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    /**
     * Always throws, consistent with supportsFormat returning false for every format.
     */
    override fun createParser(format: TrackFormat): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun verticalShift(amount: Int): Int {
        return amount
    }

    override fun changeDistance(width: Int, height: Int): Int {
        return height
    }

    /**
     * Signed vertical offset: positive below the center, so a center y of 300 and a y of 350 give
     * 50.
     */
    override fun distanceFromCenter(center: Point, x: Float, y: Float): Float {
        return y - center.y
    }

    /**
     * Uses only the vertical velocity; the horizontal one is dropped.
     */
    override fun scrollVelocity(velocityX: Int, velocityY: Int): Int {
        return velocityY
    }

    override fun setSeekIndex(index: SeekIndex) {}

    /**
     * Moves the center up by the scrolled amount, so (200, 500) with 120 scrolled gives (200,
     * 380).
     */
    override fun placeCenter(center: Point, scrolled: Int, out: Point) {
        val y = center.y - scrolled
        out.set(center.x, y)
    }
}
