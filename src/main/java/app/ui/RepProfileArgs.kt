/*
 * Holds the rep profile screen's navigation arguments (id, name and verified flag), compares them
 * by value and reads them from a Bundle. In fromBundle the name is required, while id and verify
 * fall back to 0 and false when their keys are absent.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class RepProfileArgs(
  public val id: Int,
  public val name: String,
  public val verify: Boolean,
) : NavArgs{
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is RepProfileArgs) {
      return false
    }
    if (name != other.name) {
      return false
    }
    if (id != other.id) {
      return false
    }
    return verify == other.verify
  }

  override fun hashCode(): Int {
    // Here 1231 and 1237 are the values java.lang.Boolean.hashCode uses. For example, name "a"
    // (hash 97), id 5 and verify true give (97*31+5)*31+1231 = 3012*31+1231 = 94603.
    return (name.hashCode() * 31 + id) * 31 + (if (verify) 1231 else 1237)
  }

  override fun toString(): String {
    return "RepProfileFragmentArgs(name=" + name + ", id=" + id + ", verify=" + verify + ")"
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RepProfileArgs {
      bundle.setClassLoader(RepProfileArgs::class.java.classLoader)
      val id : Int
      if (bundle.containsKey("id")) {
        id = bundle.getInt("id")
      } else {
        id = 0
      }
      val verify : Boolean
      if (bundle.containsKey("verify")) {
        verify = bundle.getBoolean("verify")
      } else {
        verify = false
      }
      val name : String?
      if (bundle.containsKey("name")) {
        name = bundle.getString("name")
        // A key that is present but holds null is rejected separately from a missing key, each
        // with its own message.
        if (name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      return RepProfileArgs(id, name, verify)
    }
  }
}
