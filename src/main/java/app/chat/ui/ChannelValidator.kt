/*
 * Singleton offering validate for a channel type and channel id pair.
 */
package app.chat.ui

object ChannelValidator {
    fun validate(channelType: String, channelId: String) {

    }
}
