/*
 * Inflates the report media layout and builds a FragmentReportMediaBinding from its LinearLayout
 * root and five views looked up by id. invoke inflates unattached, attaches the root by hand if
 * asked, then evaluates one block per constructor argument in order. Each block throws a
 * NullPointerException naming the missing resource or a ClassCastException on the wrong widget
 * type. One block also requires a toolbar and a text view that the binding does not keep.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import ui.binding.FragmentReportMediaBinding
import views.ViewLookup

/**
 * Inflates the report media fragment layout into its view binding.
 */
public class ReportMediaBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentReportMediaBinding {
  override fun invoke(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentReportMediaBinding {
    // group gives layout parameters only; adding to it is done separately, so a null group is fine
    // unless attachment is requested.
    val view = inflater.inflate(
      /* resource = */ 2131558541,
      /* root = */ group,
      /* attachToRoot = */ false,
    ).also {
      if (attachToParent) {
        group!!.addView(it)
      }
    }

    // Resources of this binding:
    val rsrc = view.resources

    // Argument order must match the binding constructor, and the paired LinearLayout and TextView
    // arguments share types, so swapping their ids compiles but binds the wrong views.
    return FragmentReportMediaBinding(
      view as LinearLayout,
      run {
        // Returned as a bare View, so any widget type under this id satisfies it.
        val id = 2131362292

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this
          }
        }
      },
      run {
        // This and the next block both yield LinearLayout; only the id tells them apart.
        val id = 2131362699

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as LinearLayout
          }
        }
      },
      run {
        val id = 2131362719

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as LinearLayout
          }
        }
      },
      run {
        // Required views that the binding does not keep.
        run {
          // The MaterialToolbar and the TextView after it are checked in turn and discarded;
          // either one missing aborts before the kept TextView below is looked up.
          val id = 2131363270

          // For error reporting.
          fun missingId(): Nothing = throw NullPointerException("""
                Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
          with(ViewLookup.findChildViewById(view, id)) {
            when (this) {
              null -> missingId()
              else ->
                this as MaterialToolbar
            }
          }
        }
        run {
          val id = 2131363360

          // For error reporting.
          fun missingId(): Nothing = throw NullPointerException("""
                Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
          with(ViewLookup.findChildViewById(view, id)) {
            when (this) {
              null -> missingId()
              else ->
                this as TextView
            }
          }
        }
        // The outer block's value is this lookup, not either of the inner checks.
        val id = 2131363371

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as TextView
          }
        }
      },
      run {
        // The last argument: a TextView, or any subclass, under this id.
        val id = 2131363380

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as TextView
          }
        }
      },
    )
  }

  /**
   * The only instance, since the constructor is private; invoke holds no state, so sharing it is
   * enough.
   */
  public companion object {
    @JvmField
    public val instance: ReportMediaBindingInflater = ReportMediaBindingInflater()
  }

}
