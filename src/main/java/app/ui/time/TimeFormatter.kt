/*
 * Formats Date values as time, date, relative and elapsed strings in the given locale, taking
 * patterns, thresholds and the context from TimeConfig. formatDate picks a form by age: today's
 * time via formatTime, a yesterday string, a weekday name within the past six days, or the
 * configured date-time pattern otherwise. On API 26 and up it uses java.time formatters in the
 * system default zone, and below that it uses SimpleDateFormat instances.
 */
package app.ui.time

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.annotation.RequiresApi
import ir.soldevia.hami.R
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Handles formatting instant time representations per the given [TimeConfig] rules for [locale]. */
internal class TimeFormatter(context: Context, private val locale: Locale) : TimeFormatting {

    private val config = TimeConfig(context, locale)
    private val timeFormat12h = SimpleDateFormat("h:mm a", locale)
    private val timeFormat24h = SimpleDateFormat("HH:mm", locale)
    private val weekdayFormat = SimpleDateFormat("EEEE", locale)
    /**
     * These are created on first use, so devices below API 26 never build them, and every read
     * sits behind an SDK_INT check.
     */
    @delegate:RequiresApi(Build.VERSION_CODES.O)
    private val timeFormatter12h: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("h:mm a", locale).withZone(ZoneId.systemDefault())
    }

    @delegate:RequiresApi(Build.VERSION_CODES.O)
    private val timeFormatter24h: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("HH:mm", locale).withZone(ZoneId.systemDefault())
    }

    @delegate:RequiresApi(Build.VERSION_CODES.O)
    private val weekdayFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("EEEE", locale).withZone(ZoneId.systemDefault())
    }

    override fun formatRelative(date: Date): String {
        return DateUtils.getRelativeTimeSpanString(
            date.time,
            Date().time,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }

    override fun formatDate(date: Date?): String {
        if (date == null) return ""

        if (date.isToday) {
            return formatTime(date)
        }

        // Shifting the date forward one day and testing for today detects yesterday: 15:00
        // yesterday plus 24 hours is 15:00 today.
        if (Date(date.time + DateUtils.DAY_IN_MILLIS).isToday) {
            return config.context.getString(R.string.stream_ui_yesterday)
        }

        val now = Date()
        val dateCalendar = Calendar.getInstance().apply { time = date }
        val nowCalendar = Calendar.getInstance().apply { time = now }
        // With now on Wednesday the 10th, this is Thursday the 4th, so isBeforeCurrentWeek holds
        // for days 4 through 9 and those show a weekday name; the 3rd and earlier, and any future
        // day, use the full pattern.
        val oneWeekAgo = Calendar.getInstance().apply { time = now; add(Calendar.DAY_OF_YEAR, -6) }
        val isBeforeCurrentWeek =
            dateCalendar.isBeforeDay(nowCalendar) && !dateCalendar.isBeforeDay(oneWeekAgo)

        return when {
            isBeforeCurrentWeek -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    weekdayFormatter.format(date.toInstant())
                } else {
                    weekdayFormat.format(date)
                }
            }
            else -> {
                // A formatter is built on each call because the pattern comes from config.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val formatter = DateTimeFormatter.ofPattern(config.dateTimePattern)
                        .withLocale(locale)
                        .withZone(ZoneId.systemDefault())
                    formatter.format(date.toInstant())
                } else {
                    SimpleDateFormat(config.dateTimePattern, locale).format(date)
                }
            }
        }
    }

    override fun formatTime(date: Date?): String {
        if (date == null) return ""
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The 12/24-hour choice follows the device setting on each call, so a change applies
            // without recreating this object.
            val formatter = if (DateFormat.is24HourFormat(config.context)) {
                timeFormatter24h
            } else {
                timeFormatter12h
            }
            formatter.format(date.toInstant())
        } else {
            if (DateFormat.is24HourFormat(config.context)) {
                timeFormat24h.format(date)
            } else {
                timeFormat12h.format(date)
            }
        }
        return result
    }

    /**
     * Dates newer than the threshold read as just now; older ones are described relative to now at
     * minute resolution, and past a week DateUtils shows a date.
     */
    override fun formatElapsed(date: Date): String {
        val elapsed = System.currentTimeMillis() - date.time

        return if (elapsed < config.relativeThreshold.millis) {
            config.context.getString(R.string.stream_ui_time_just_now)
        } else {
            DateUtils.getRelativeDateTimeString(
                config.context,
                date.time,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS,
                0
            ).toString()
        }
    }

    // --------------------------------------------
    //  Helper Methods
    // --------------------------------------------

    private val Date.isToday: Boolean
        get() {
            // Both calendars use the default time zone, so today means the device's local day,
            // matched on year and day of year.
            val today = Calendar.getInstance().apply { time = Date() }
            val compare = Calendar.getInstance().apply { time = this@isToday }

            return today[Calendar.YEAR] == compare[Calendar.YEAR] &&
                today[Calendar.DAY_OF_YEAR] == compare[Calendar.DAY_OF_YEAR]
        }

    private fun Calendar.isBeforeDay(targetCalendar: Calendar): Boolean {
        val isPreviousYear = get(Calendar.YEAR) < targetCalendar.get(Calendar.YEAR)
        // Together with the previous-year check this reduces to the same year and an earlier day;
        // for example, 31 Dec 2023 counts as before 1 Jan 2024 through the first condition, even
        // though its day of year is larger.
        val isSameYearBeforeDay = get(Calendar.YEAR) <= targetCalendar.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) < targetCalendar.get(Calendar.DAY_OF_YEAR)

        return isPreviousYear || isSameYearBeforeDay
    }
}
