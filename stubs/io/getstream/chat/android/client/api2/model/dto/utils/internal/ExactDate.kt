// Stand-in for io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate of Stream's
// stream-chat-android-client module (not served): a date from the server kept with its exact text,
// which has more precision than java.util.Date.
package io.getstream.chat.android.client.api2.model.dto.utils.internal

import java.util.Date

data class ExactDate(
    val date: Date,
    val rawDate: String,
) {
    override fun toString(): String = rawDate
}
