// Stand-in for io.getstream.chat.android.ui.common.helper.DateFormatter of Stream's ui-common module (not served).
// ChatUI (ui-components) creates its default at start-up; its screens format message dates through it.
package io.getstream.chat.android.ui.common.helper

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale

interface DateFormatter {
    fun formatDate(date: Date?): String
    fun formatTime(date: Date?): String
    fun formatRelativeDate(date: Date?): String = formatDate(date)
    fun formatRelativeTime(date: Date?): String = formatTime(date)

    companion object {
        fun from(context: Context, locale: Locale = Locale.getDefault()): DateFormatter = object : DateFormatter {
            override fun formatDate(date: Date?) = date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(it) } ?: ""
            override fun formatTime(date: Date?) = date?.let { DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(it) } ?: ""
            override fun formatRelativeDate(date: Date?) = date?.let {
                DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
            } ?: ""
        }
    }
}
