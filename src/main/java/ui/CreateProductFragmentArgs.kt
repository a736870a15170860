package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the create/edit product form: the product to edit (bundle key
 * "productId"); 0, the default, creates a new product.
 */
data class CreateProductFragmentArgs(val productId: Int = 0) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The key is always written, so a bundle from toBundle never falls back to the default.
        bundle.putInt("productId", productId)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateProductFragmentArgs {
            bundle.classLoader = CreateProductFragmentArgs::class.java.classLoader
            // An absent key gives 0, the same as the constructor default, which opens the create
            // form.
            val productId = if (bundle.containsKey("productId")) bundle.getInt("productId") else 0
            return CreateProductFragmentArgs(productId)
        }
    }
}
