package app.misc

import android.content.Context
import android.content.Intent

/** Sharing of media the app shows. */
object MediaHelper {

    /**
     * Offers the image's link to other apps through the system share sheet, with its title (when
     * it has one) as the first line and as the subject.
     */
    fun shareImage(context: Context, imageUrl: String?, title: String?) {
        // A blank title is dropped. For example, "Sale" and a url give "Sale" on the first line
        // and the url on the second.
        val text = listOfNotNull(title?.takeIf { it.isNotBlank() }, imageUrl).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            if (!title.isNullOrBlank()) putExtra(Intent.EXTRA_SUBJECT, title)
        }
        // A null chooser title uses the system's default one.
        context.startActivity(Intent.createChooser(send, null))
    }
}
