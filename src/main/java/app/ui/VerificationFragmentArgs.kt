/*
 * Holds the single navigation argument of a verification screen and rebuilds it from a Bundle.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerificationFragmentArgs(val fromRegister: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationFragmentArgs {
            bundle.setClassLoader(VerificationFragmentArgs::class.java.classLoader)
            val fromRegister: Boolean
            // A missing from_register key gives false, so a bundle without it counts as not coming
            // from registration.
            if (bundle.containsKey("from_register")) {
                fromRegister = bundle.getBoolean("from_register")
            } else {
                fromRegister = false
            }
            return VerificationFragmentArgs(fromRegister)
        }
    }
}
