/*
 * Holds the product screen's navigation arguments and rebuilds them from a Bundle, with title
 * required, user_id defaulting to 0 and category_id defaulting to the string "0".
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductFragmentArgs(val title: String, val userId: Int, val categoryId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            // An absent user_id gives 0, and Bundle.getInt also yields 0 if the key holds another
            // type.
            val userId = if (bundle.containsKey("user_id")) {
                bundle.getInt("user_id")
            } else 0
            val categoryId: String = if (bundle.containsKey("category_id")) {
                // A category_id key that is present but null throws instead of falling back to
                // "0".
                bundle.getString("category_id") ?: throw IllegalArgumentException("Argument \"category_id\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            val title: String
            if (bundle.containsKey("title")) {
                title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                // A missing title always throws, while a bundle holding only title "Shoes" gives
                // ProductFragmentArgs("Shoes", 0, "0").
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")

            }
            return ProductFragmentArgs(title, userId, categoryId)
        }
    }

}
