package app.ui.time

import java.util.Date

/** Turns instants into the texts shown next to messages and channels. */
internal interface TimeFormatting {

    /** A relative span such as "3 days ago". */
    fun formatRelative(date: Date): String

    /** The time for today, "yesterday", a weekday within the week, else the full date. */
    fun formatDate(date: Date?): String

    /** The time of day in the device's 12- or 24-hour style. */
    fun formatTime(date: Date?): String

    /** "Just now" inside the relative threshold, else a relative date and time. */
    fun formatElapsed(date: Date): String
}
