// Stand-in for io.getstream.chat.android.models.AppSettings of Stream's stream-chat-android-core
// module (not served). The chat app's server-side settings, loaded once per connection.
package io.getstream.chat.android.models

data class AppSettings(
    /** Largest upload the server accepts, in bytes. */
    val fileUploadSizeLimit: Long = 100L * 1024 * 1024,
    val allowedFileExtensions: List<String> = emptyList(),
)
