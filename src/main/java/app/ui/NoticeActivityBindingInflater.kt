/*
 * Inflates the notice activity layout and builds an ActivityNoticeBinding from its
 * ConstraintLayout root and one required list, wrapped in a DualListBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ActivityNoticeBinding
import ui.binding.DualListBinding
import views.ViewLookup

/**
 * Inflates the notice activity layout into its view binding.
 */
public class NoticeActivityBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> ActivityNoticeBinding {
  override fun invoke(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToParent: Boolean,
  ): ActivityNoticeBinding {
    // Inflated unattached, with group used only for layout parameters; attachment happens just
    // below, when requested.
    val view = inflater.inflate(
      /* resource = */ 2131558438,
      /* root = */ group,
      /* attachToRoot = */ false,
    ).also {
      if (attachToParent) {
        // This needs a non-null group whenever attachToParent is true, or !! throws.
        group!!.addView(it)
      }
    }

    // Resources of this binding:
    val rsrc = view.resources

    return ActivityNoticeBinding(
      view as ConstraintLayout,
      run {
        // The only required view. If it is absent, the NullPointerException carries its resource
        // name, and a non-RecyclerView under this id throws ClassCastException.
        val id = 2131363013

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              DualListBinding(this as RecyclerView, this, 1)
          }
        }
      },
    )
  }

  /**
   * The single shared instance; the private constructor allows no other.
   */
  public companion object {
    @JvmField
    public val instance: NoticeActivityBindingInflater = NoticeActivityBindingInflater()
  }

}
