package app.ui.time

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Locale

/** The settings [TimeFormatter] formats with, taken from the context and the locale. */
internal class TimeConfig(val context: Context, locale: Locale) {

    /** The locale's own pattern for a full date (year, abbreviated month, day). */
    val dateTimePattern: String = DateFormat.getBestDateTimePattern(locale, "yMMMd")

    /** Anything more recent than this reads as "just now". */
    val relativeThreshold: Threshold = Threshold(DateUtils.MINUTE_IN_MILLIS)

    /**
     * Example: with the one-minute threshold, anything under 60000 ms old reads as "just now".
     */
    class Threshold(val millis: Long)
}
