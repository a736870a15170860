/*
 * Holds navigation arguments for the chat screen and rebuilds them from a Bundle.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShowChatFragmentArgs(
	val id: String?,
	val title: String,
	val recipientId: Int = 0,
	val verify: Boolean = false,
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ShowChatFragmentArgs  {
			// Setting the class loader first lets the Bundle unparcel values using this app's
			// classes.
			bundle.classLoader = ShowChatFragmentArgs::class.java.classLoader
			// id must be present but may hold null. title must be present and non-null, or an
			// IllegalArgumentException is thrown. recipient_id and verify fall back to 0 and false
			// when absent.
			return ShowChatFragmentArgs(
				if (bundle.containsKey("id")) {
					bundle.getString("id")
				} else {
					throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
				},
				if (bundle.containsKey("title")) {
					bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
				} else {
					throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
				}, if (bundle.containsKey("recipient_id")) bundle.getInt("recipient_id") else 0,
			if (bundle.containsKey("verify")) bundle.getBoolean("verify") else false
			)
		}
	}
}
