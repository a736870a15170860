// Stand-in for io.sentry.SpotlightIntegration, which the served Sentry 8.57.0 no longer has (its
// successor module is not served). When spotlight is enabled in the SentryOptions it sends each
// envelope, gzip-compressed, to the Spotlight sidecar's URL.
//
// First-commit callers name shrunk members: o is options, p is logger, h(url) is createConnection(url)
// and a(connection) is closeAndDisconnect(connection).
package io.sentry

import io.sentry.util.IntegrationUtils
import io.sentry.util.Platform
import java.io.Closeable
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

class SpotlightIntegration : Integration, SentryOptions.BeforeEnvelopeCallback, Closeable {
    var options: SentryOptions? = null
        private set
    var logger: ILogger = NoOpLogger.getInstance()
        private set
    private var executorService: ISentryExecutorService = NoOpSentryExecutorService.getInstance()

    override fun register(scopes: IScopes, options: SentryOptions) {
        this.options = options
        logger = options.logger
        // Another envelope callback set by the app keeps its place.
        if (options.beforeEnvelopeCallback == null && options.isEnableSpotlight) {
            executorService = SentryExecutorService(options)
            options.beforeEnvelopeCallback = this
            logger.log(SentryLevel.DEBUG, "SpotlightIntegration enabled.")
            IntegrationUtils.addIntegrationToSdkVersion("Spotlight")
        } else {
            logger.log(
                SentryLevel.DEBUG,
                "SpotlightIntegration is not enabled. BeforeEnvelopeCallback is already set or spotlight is not enabled.",
            )
        }
    }

    override fun execute(envelope: SentryEnvelope, hint: Hint?) {
        try {
            executorService.submit { sendEnvelope(envelope) }
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            logger.log(SentryLevel.WARNING, "Spotlight envelope submission rejected.", e)
        }
    }

    private fun sendEnvelope(envelope: SentryEnvelope) {
        try {
            val sentryOptions = options ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
            val connection = createConnection(getSpotlightConnectionUrl())
            try {
                connection.outputStream.use { output ->
                    GZIPOutputStream(output).use { gzip -> sentryOptions.serializer.serialize(envelope, gzip) }
                }
            } catch (t: Throwable) {
                logger.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", t)
            } finally {
                logger.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", connection.responseCode)
                closeAndDisconnect(connection)
            }
        } catch (e: Exception) {
            logger.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e)
        }
    }

    /** The URL set in the options, else the sidecar's default address (from an emulator on Android). */
    fun getSpotlightConnectionUrl(): String =
        options?.spotlightConnectionUrl
            ?: if (Platform.isAndroid()) "http://10.0.2.2:8969/stream" else "http://localhost:8969/stream"

    override fun close() {
        executorService.close(0)
        val sentryOptions = options
        if (sentryOptions != null && sentryOptions.beforeEnvelopeCallback === this) {
            sentryOptions.beforeEnvelopeCallback = null
        }
    }

    companion object {
        /** Opens a gzip envelope POST to [url]. */
        @JvmStatic
        fun createConnection(url: String): HttpURLConnection {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.readTimeout = 1000
            connection.connectTimeout = 1000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/x-sentry-envelope")
            connection.setRequestProperty("Accept", "application/json")
            // The sidecar closes each connection after one envelope.
            connection.setRequestProperty("Connection", "close")
            connection.connect()
            return connection
        }

        /** Closes the response stream if one was opened and drops the connection. */
        @JvmStatic
        fun closeAndDisconnect(connection: HttpURLConnection) {
            try {
                connection.inputStream.close()
            } catch (ignored: java.io.IOException) {
                // No response body to close.
            } finally {
                connection.disconnect()
            }
        }
    }
}
