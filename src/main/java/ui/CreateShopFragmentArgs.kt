package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the create-shop screen: shopId, the shop being edited (0, the default, creates a new
 * shop).
 */
data class CreateShopFragmentArgs(val shopId: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateShopFragmentArgs {
            bundle.classLoader = CreateShopFragmentArgs::class.java.classLoader
            // A bundle without shopId reads as 0 and so opens the create form.
            return CreateShopFragmentArgs(if (bundle.containsKey("shopId")) bundle.getInt("shopId") else 0)
        }
    }
}
