package util

import android.os.Bundle
import androidx.navigation.NavController
import app.misc.navigateSafely

/**
 * Navigates to [actionId] with [args] unless the current destination does not know the action
 * (a second tap while the first navigation runs); same as app.misc.navigateSafely.
 */
fun NavController.navigateSafe(actionId: Int, args: Bundle? = null) = navigateSafely(actionId, args)
