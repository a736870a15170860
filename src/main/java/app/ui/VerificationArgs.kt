package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the code verification sheet: whether the code confirms a changed mobile number. */
data class VerificationArgs(val isChangeProcess: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationArgs {
            // Set before reading so values are unpacked with this class's loader.
            bundle.classLoader = VerificationArgs::class.java.classLoader
            // A missing key gives false, the same as the constructor default.
            val isChangeProcess = if (bundle.containsKey("isChangeProcess")) {
                bundle.getBoolean("isChangeProcess")
            } else false
            return VerificationArgs(isChangeProcess)
        }
    }
}
