/*
 * Navigation arguments for the edit-media screen, carrying one required MediaModel, with
 * fromBundle reading it back from a Bundle.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ir.soldevia.hami.model.MediaModel
import java.io.Serializable

data class EditMediaFragmentArgs(
  val media: MediaModel
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditMediaFragmentArgs {
      // The class loader is set first so a Parcelable MediaModel can be unmarshalled from the
      // bundle.
      bundle.setClassLoader(EditMediaFragmentArgs::class.java.classLoader)
      val __media : MediaModel?
      if (bundle.containsKey("media")) {
        // The type check runs on the class, not the value, so a MediaModel that is neither
        // Parcelable nor Serializable throws UnsupportedOperationException even when the key is
        // present.
        if (Parcelable::class.java.isAssignableFrom(MediaModel::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaModel::class.java)) {
          __media = bundle.get("media") as MediaModel?
        } else {
          throw UnsupportedOperationException(MediaModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key stored with null fails here and a missing key fails in the else branch; both throw
        // IllegalArgumentException, so a returned instance always holds a non-null media.
        if (__media == null) {
          throw IllegalArgumentException("Argument \"media\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue")
      }
      return EditMediaFragmentArgs(__media)
    }
  }
}
