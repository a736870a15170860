package extensions

import android.content.Context
import android.widget.Toast

/** Shows [message] as a short toast. */
fun Context.showToast(message: String) {
    // Needs a thread with a Looper, normally the main thread.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
