package app.dispatch2

// Split off app.dispatch2.MultiTypeHandler (an R8 merge of several library and app callback classes).
// Left out of the build: these members are library code that the served libraries hold themselves,
// written against their private/package-private internals, with no caller in the app:
// - createCodec (kind 3): media3 AsynchronousMediaCodecAdapter.Factory.createAdapter (the codec and
//   its callback thread; the adapter constructor and configure are private to media3). Its only
//   caller is app/chat2/MessageOptionsProvider.kt, itself a left-out copy of library code.
// - the kind 21 constructor, onTrackInfo and consumeTransportPacket: media3 TsExtractor.PatReader
//   (program association table reader; TsExtractor's tsPayloadReaders/remainingPmts and PmtReader
//   are private to TsExtractor).
// - unregisterCallback: a library release callback removing its key from an R8-merged library
//   class's table (io.sentry.internal.debugmeta.c_2.q); nothing in the app declares or calls it.
// The app's kinds (e.g. kind 5, MediaFeedAdapter's archive callback) stay in MultiTypeHandler.
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.os.Trace
import android.view.Surface
import common.ParsableBytes
import common.Platform
import common.TimestampAdjuster
import config.CodecConfiguration
import core.AsyncCodecAdapter
import core.CodecAdapterFactory
import core.CodecCallbackHandler
import core.CodecInfo
import core.HandlerThreadSupplier
import extraction.BitReader
import extraction.ExtractorOutput
import extractor.PmtReader
import playback.CodecController
import resources.ReleaseListener
import resources.Resource
import resources.ResourceKey
import transport.SectionPayloadReader
import transport.SectionReader
import transport.TrackIdGenerator
import transport.TransportStreamExtractor
import java.io.IOException

/**
 * Only the members that match this instance's kind work: a kind 21 instance keeps a BitReader in
 * first, so createCodec would fail its cast to HandlerThreadSupplier.
 */
class MultiTypeHandlerLibraryPart : CodecAdapterFactory, ReleaseListener, SectionPayloadReader {
    // Selects which role this instance plays; each constructor sets it.
    val kind: Int
    /**
     * What first and second hold depends on the constructor; every member casts them to the types
     * its own kind stores.
     */
    var first: Any? = null
    var second: Any? = null

    /**
     * The writer goes to first and the reader to second; the Boolean argument is never read.
     */
    constructor(writer: Any?, reader: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.first = writer
        this.second = reader
    }

    /**
     * The extractor is stored in second, where consumeTransportPacket casts it back to
     * TransportStreamExtractor.
     */
    constructor(extractor: TransportStreamExtractor?) {
        kind = 21
        second = extractor
        // A 4-byte scratch buffer reused for every program entry read in consumeTransportPacket.
        first = BitReader(ByteArray(4), 4)
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecConfiguration): AsyncCodecAdapter {
        val name = (configuration.codecInfo as CodecInfo).name

        // Both start null and are set in creation order, so the catch block can tell how far
        // creation got and release only what exists.
        var decoder: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            // The trace section covers only codec and adapter creation, not configuration.
            Trace.beginSection("createCodec:" + name)
            val mc = MediaCodec.createByCodecName(name)
            codec = mc
            // The adapter gets two threads from separate suppliers: the one in second drives the
            // callback handler and the one in first goes to the adapter itself.
            val adapter = (second as HandlerThreadSupplier).get() as HandlerThread
            val glCallback = CodecCallbackHandler(mc, adapter)
            val dr = AsyncCodecAdapter(
                mc,
                (first as HandlerThreadSupplier).get() as HandlerThread,
                glCallback,
                configuration.codecController as CodecController,
            )
            decoder = dr
            Trace.endSection()
            val surface = configuration.surface as Surface?
            var flags = 0
            // With no output surface, flags become 8 only when the codec reports detached-surface
            // support and the SDK is 35 or newer. Otherwise they stay 0.
            if (surface == null && (configuration.codecInfo as CodecInfo).detachedSurfaceSupported && Platform.SDK_INT >= 35) {
                flags = 8
            }
            // Configuration runs after the trace section has ended; if it throws, the catch block
            // releases the whole adapter.
            AsyncCodecAdapter.configure(dr, configuration.mediaFormat as MediaFormat, surface, configuration.crypto as MediaCrypto?, flags)
            return dr
        } catch (e: Exception) {
            // On failure, the adapter is released once it exists because it owns the codec. Before
            // that point the bare codec is released, so nothing leaks, and the original exception
            // is rethrown.
            if (decoder == null) {
                if (codec != null) {
                    codec.release()
                }
            } else {
                decoder.release()
            }
            throw e
        }
    }

    override fun unregisterCallback(resource: Resource) {
        // The resource argument is not read; only the key held in first is removed, and an absent
        // key leaves the map unchanged.
        val table = (second as io.sentry.internal.debugmeta.c_2).q as MutableMap<Any?, Any?>
        table.remove(first as ResourceKey)
    }

    /**
     * This does nothing, so this reader adds no tracks to the output itself.
     */
    override fun onTrackInfo(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {
    }

    override fun consumeTransportPacket(packet: ParsableBytes) {
        // Only sections whose first byte is 0 are handled, and only when the top bit of the next
        // byte is set. Anything else is ignored.
        if (packet.readUnsignedByte() != 0) return
        if ((packet.readUnsignedByte() and 0x80) == 0) return

        // Skips the remaining 6 header bytes. After that, each 4-byte entry holds a 16-bit channel
        // id, 3 skipped bits and a 13-bit pid.
        packet.skipBytes(6)
        // This counts 4-byte entries, not bytes.
        var offset = 0
        // The entry count is whatever is left divided by 4. For example, 12 bytes left gives 3
        // entries.
        val pidCount = packet.bytesLeft() / 4

        val extr = second as TransportStreamExtractor

        while (offset < pidCount) {
            val pids = first as BitReader
            packet.readBytes(pids.data, 0, 4)
            // Rewinding is needed because readBytes refills the same 4-byte array; without it,
            // readBits would continue past the bytes just loaded.
            pids.setPosition(0)
            val channelId = pids.readBits(16)
            pids.skipBits(3)
            // An entry with channel id 0 is skipped and opens no reader.
            if (channelId == 0) {
                pids.skipBits(13)
            } else {
                // For example, the bytes 00 01 E1 00 give channel id 1 and pid 256, because the 3
                // skipped bits drop the E from 0xE100.
                val pid = pids.readBits(13)
                // A pid that already has a reader is not registered again, and remainingPmts rises
                // only for new ones.
                if (extr.readers.get(pid) == null) {
                    extr.readers.put(pid, SectionReader(PmtReader(extr, pid)))
                    // remainingPmts counts only the readers registered here, so a pid listed twice
                    // is counted once.
                    extr.remainingPmts++
                }
            }
            offset++
        }

        // The reader for pid 0 is dropped after one full pass.
        extr.readers.remove(0)
    }
}
