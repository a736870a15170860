// Stand-in for io.getstream.chat.android.ui.common.helper.DurationFormatter of Stream's ui-common module (not served):
// formats a voice or video length in milliseconds as m:ss.
package io.getstream.chat.android.ui.common.helper

fun interface DurationFormatter {
    fun format(durationInMillis: Int): String

    companion object {
        fun defaultFormatter(): DurationFormatter = DurationFormatter { millis ->
            val seconds = millis / 1000
            "%d:%02d".format(seconds / 60, seconds % 60)
        }
    }
}
