package com.bumptech.glide

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.Patterns
import io.getstream.chat.android.models.User
import java.util.regex.Pattern

/**
 * Text helpers of the chat rows.
 */
object c_2 {

    /**
     * Adds the links of a message text to [text]: web addresses and e-mail addresses become URL
     * spans, and each "@name" of a [mentionedUsers] user is set in bold. Where two matches overlap,
     * the one that starts first (the longer one on a tie) is kept. Returns whether any span was added.
     */
    fun a(text: Spannable, mentionedUsers: List<User>): Boolean {
        val specs = ArrayList<LinkSpec>()
        gather(text, Patterns.WEB_URL, specs) { url ->
            URLSpan(if (url.contains("://")) url else "http://$url")
        }
        gather(text, Patterns.EMAIL_ADDRESS, specs) { address -> URLSpan("mailto:$address") }
        for (user in mentionedUsers) {
            // A user with an empty name is matched by id; with neither, no match is looked for.
            val name = user.name.ifEmpty { user.id }
            if (name.isEmpty()) continue
            // quote makes names with regex characters match literally.
            gather(text, Pattern.compile(Pattern.quote("@$name")), specs) { StyleSpan(Typeface.BOLD) }
        }
        // Example: a match at 0–10 sorts before 5–8; then 5 < lastEnd 10, so 5–8 is skipped.
        specs.sortWith(compareBy<LinkSpec> { it.start }.thenByDescending { it.end })
        var lastEnd = -1
        var added = false
        for (spec in specs) {
            if (spec.start < lastEnd) continue
            // Spans already on the text are not checked for overlap; only matches gathered here
            // are.
            text.setSpan(spec.span, spec.start, spec.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            lastEnd = spec.end
            added = true
        }
        return added
    }

    private class LinkSpec(val span: Any, val start: Int, val end: Int)

    private fun gather(text: Spannable, pattern: Pattern, into: MutableList<LinkSpec>, span: (String) -> Any) {
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            into += LinkSpec(span(matcher.group()), matcher.start(), matcher.end())
        }
    }
}
