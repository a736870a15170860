package app.dispatch8

// Moved whole out of src/main/java (not built): Coil's own video code (coil-video), not the app's: R8 merged
// coil3.video.internal.FileHandleMediaDataSource (kind 0: an okio FileHandle read under its lock, "closed"
// once closed) with the ByteBuffer-backed MediaDataSource (kind 1). The coil-video library in the build serves it.

import android.media.MediaDataSource
import io.RandomAccessSource
import java.nio.ByteBuffer
import kotlin.concurrent.withLock

/**
 * kind selects the backing store: 0 means source is a RandomAccessSource, 1 means it is a
 * ByteBuffer, and every member casts source by that rule.
 */
class WrappedMediaDataSource : MediaDataSource, AutoCloseable {
    val kind: Int
    val source: Any

    constructor(buffer: ByteBuffer) {
        this.kind = 1
        this.source = buffer
    }

    constructor(source: RandomAccessSource) {
        this.kind = 0
        this.source = source
    }

    private fun releaseResources() {
    }

    /**
     * Only the RandomAccessSource variant has anything to close; closing a ByteBuffer-backed
     * instance does nothing.
     */
    override fun close() {
        when (kind) {
            0 -> {
                val rs = source as RandomAccessSource
                rs.close()
            }
            else -> Unit
        }
    }

    override fun getSize(): Long = when (kind) {
        0 -> (source as RandomAccessSource).size()
        else -> (source as ByteBuffer).limit().toLong()
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        when (kind) {
            0 -> {
                val rs = source as RandomAccessSource
                val lock = rs.lock
                // Reading after the source is closed throws IllegalStateException instead of
                // returning data.
                lock.withLock {
                    if (rs.closed) {
                        throw IllegalStateException("closed")
                    }
                }
                return (source as RandomAccessSource).readUnchecked(position, buffer, offset, size)
            }

            else -> {
                val buf = source as ByteBuffer
                // Past the limit this returns -1, the end-of-stream result; otherwise a short
                // read, e.g. limit 100, position 90, size 32 copies 10 bytes.
                if (position >= buf.limit()) return -1
                buf.position(position.toInt())
                val count = minOf(size, buf.remaining())
                buf.get(buffer, offset, count)
                return count
            }
        }
    }
}
