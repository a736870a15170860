package api

import chatlog.LoggerConfig
import messages.MessageTextProvider

/** The chat client's connection settings: API key, base, CDN and socket URLs, and options. */
class ClientConfig(
    val apiKey: String,
    val httpUrl: String,
    val cdnHttpUrl: String,
    val wssUrl: String,
    val warmUp: Boolean,
    val loggerConfig: LoggerConfig,
    val distinctApiCalls: Boolean,
    val notificationConfig: MessageTextProvider,
)
