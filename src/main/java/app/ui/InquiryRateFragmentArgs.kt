/*
 * Builds the inquiry-rate screen's navigation arguments from a Bundle, requiring a non-null
 * "thread_id" string.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class InquiryRateFragmentArgs(
  val threadId: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): InquiryRateFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = InquiryRateFragmentArgs::class.java.classLoader
            // A missing key and a key stored as null are reported separately, both with
            // IllegalArgumentException.
            if (!bundle.containsKey("thread_id")) {
                throw IllegalArgumentException("Required argument \"thread_id\" is missing and does not have an android:defaultValue")
            }
            val threadId = bundle.getString("thread_id")
            if (threadId == null) {
                throw IllegalArgumentException("Argument \"thread_id\" is marked as non-null but was passed a null value.")
            }
            return InquiryRateFragmentArgs(threadId)
        }
    }
}
