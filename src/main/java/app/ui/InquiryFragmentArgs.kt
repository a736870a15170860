package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the inquiry screen: the id of the inquiry to show (bundle key "id",
 * 0 when absent).
 */
data class InquiryFragmentArgs(val inquiryId: Int) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("id", inquiryId)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InquiryFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its contents.
            bundle.classLoader = InquiryFragmentArgs::class.java.classLoader
            val inquiryId = if (bundle.containsKey("id")) bundle.getInt("id") else 0
            return InquiryFragmentArgs(inquiryId)
        }
    }
}
