package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the product page: the id of the product to show (bundle key "id", 0
 * when absent).
 */
data class ProductNavArgs(val productId: Int) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The key "id" must match fromBundle. Renaming only one side makes the product read as 0.
        bundle.putInt("id", productId)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductNavArgs {
            bundle.classLoader = ProductNavArgs::class.java.classLoader
            val productId = if (bundle.containsKey("id")) bundle.getInt("id") else 0
            return ProductNavArgs(productId)
        }
    }
}
