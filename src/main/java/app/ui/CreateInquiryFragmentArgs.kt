/*
 * Holds the optional SelectionItem passed to the create-inquiry screen and rebuilds it from a
 * Bundle through fromBundle, which yields null when the "item" key is absent.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ir.soldevia.hami.model.SelectionItem
import java.io.Serializable

public data class CreateInquiryFragmentArgs(
  public val item: SelectionItem?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreateInquiryFragmentArgs {
      // Set before any read so that parcelled or serialized app classes load with this class's
      // loader.
      bundle.classLoader = CreateInquiryFragmentArgs::class.java.classLoader
      val __item : SelectionItem?
      if (bundle.containsKey("item")) {
        if (Parcelable::class.java.isAssignableFrom(SelectionItem::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectionItem::class.java)) {
          // A key present with a null value also gives null, and a value of another type throws
          // ClassCastException.
          __item = bundle.get("item") as SelectionItem?
        } else {
          throw UnsupportedOperationException(SelectionItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __item = null
      }
      return CreateInquiryFragmentArgs(__item)
    }
  }
}
