/*
 * Inflates one layout resource and builds an ActivityProductBinding from its CoordinatorLayout
 * root and the views found under it by id. The single invoke inflates without attaching, adds the
 * root to the parent if asked, then evaluates one run block per constructor argument in order.
 * Each block looks up an id through ViewLookup, throws a NullPointerException naming the resource
 * if the view is absent, and casts it to the expected widget type. Some blocks also require extra
 * views that are checked but not passed on. The class keeps no state and is reached only through
 * the shared instance.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import ui.binding.ActivityProductBinding
import ui.binding.DualListBinding
import views.ViewLookup

/**
 * Inflates the product activity layout into its view binding.
 */
public class ActivityProductBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> ActivityProductBinding {
  /**
   * Each call inflates a new tree and returns a binding whose fields all point into that tree;
   * nothing is cached between calls. A missing or wrongly typed view aborts the call after
   * inflation, and if attachToParent was true the root has already been added to group by then.
   */
  override fun invoke(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToParent: Boolean,
  ): ActivityProductBinding {
    // Passing group as root while attachToRoot stays false lets the inflater take layout
    // parameters from the parent without adding the view yet; with a null group the root gets no
    // parent-derived parameters.
    val view = inflater.inflate(
      /* resource = */ 2131558441,
      /* root = */ group,
      /* attachToRoot = */ false,
    ).also {
      if (attachToParent) {
        // A null group with attachToParent true fails here with a NullPointerException from !!,
        // before any view lookup runs.
        group!!.addView(it)
      }
    }

    // Resources of this binding:
    val rsrc = view.resources

    // Arguments are evaluated left to right, so lookups run in the order written and the first
    // missing view stops the rest. That order must match the constructor's parameter order, and
    // neighbouring parameters share types (two MaterialButtons, several MaterialTextViews), so
    // swapping their ids still compiles but binds the wrong views.
    return ActivityProductBinding(
      view as CoordinatorLayout,
      run {
        // Every block follows the same pattern. The id is kept in a local so missingId can put its
        // resource name in the message, and missingId returns Nothing, so the null branch needs no
        // value and the when result is non-null.
        val id = 2131362022

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        // with makes the lookup result the receiver, and the null branch smart-casts the else
        // branch to a non-null View. The as cast then throws ClassCastException if the view under
        // this id is not a BottomAppBar.
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as BottomAppBar
          }
        }
      },
      run {
        val id = 2131362078

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialButton
          }
        }
      },
      run {
        // This button and the one above have the same type, so only the id ties each to its field.
        val id = 2131362081

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialButton
          }
        }
      },
      run {
        // This card and the next are both MaterialCardView, so only their position in the argument
        // list tells them apart.
        val id = 2131362101

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialCardView
          }
        }
      },
      run {
        val id = 2131362123

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialCardView
          }
        }
      },
      run {
        // Required view that the binding does not keep.
        run {
          // The inner run only proves that the id is present and has the expected type. Its value
          // is discarded, because the outer block's result is its last expression, the lookup
          // below.
          val id = 2131362125

          // For error reporting.
          fun missingId(): Nothing = throw NullPointerException("""
                Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
          with(ViewLookup.findChildViewById(view, id)) {
            when (this) {
              null -> missingId()
              else ->
                this as MaterialCardView
            }
          }
        }
        // The view found here, not the one checked above, becomes the constructor argument.
        val id = 2131362128

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialCardView
          }
        }
      },
      run {
        // No cast is applied, so whatever View sits under this id is passed unchanged; the
        // matching constructor parameter must be typed View or a supertype.
        val id = 2131362286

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
        val id = 2131362435

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as FloatingActionButton
          }
        }
      },
      run {
        // Required view that the binding does not keep.
        run {
          // Checked only for presence and FrameLayout type. A layout edit that removes this id
          // breaks inflation even though no binding field refers to it.
          val id = 2131362483

          // For error reporting.
          fun missingId(): Nothing = throw NullPointerException("""
                Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
          with(ViewLookup.findChildViewById(view, id)) {
            when (this) {
              null -> missingId()
              else ->
                this as FrameLayout
            }
          }
        }
        val id = 2131362578

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as ImageView
          }
        }
      },
      run {
        // Required views that the binding does not keep.
        run {
          // Two more views are required before the RatingBar, and either one missing throws before
          // the RatingBar is looked up.
          val id = 2131362683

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
        }
        run {
          val id = 2131362685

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
        }
        // Only this RatingBar lookup supplies the argument; the two LinearLayout checks above
        // matter only for the exceptions they can throw.
        val id = 2131362986

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as RatingBar
          }
        }
      },
      run {
        val id = 2131363009

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        // Wraps the found RecyclerView in a DualListBinding, passing the same view as both of its
        // first two arguments along with the constant 1, so the binding receives the wrapper, not
        // the raw list.
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              DualListBinding(this as RecyclerView, this, 1)
          }
        }
      },
      run {
        val id = 2131363010

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        // This neighbouring list is passed as a plain RecyclerView with no wrapper, unlike the
        // block above.
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as RecyclerView
          }
        }
      },
      run {
        val id = 2131363068

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as NestedScrollView
          }
        }
      },
      run {
        val id = 2131363191

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as TabLayout
          }
        }
      },
      run {
        // Casting to TextView also accepts any subclass, such as MaterialTextView. The blocks that
        // follow cast to MaterialTextView and would throw for a plain TextView.
        val id = 2131363301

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
        // This block and the six after it all produce MaterialTextView arguments, so the ids alone
        // decide which field each text view fills.
        val id = 2131363420

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363422

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363428

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363442

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363446

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363452

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        val id = 2131363453

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as MaterialTextView
          }
        }
      },
      run {
        // The last argument: the layout must hold a ViewPager2 under this id, or the whole binding
        // fails.
        val id = 2131363512

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as ViewPager2
          }
        }
      },
    )
  }

  /**
   * The private constructor leaves this as the only instance, and because invoke keeps no state
   * between calls, one shared object serves every caller.
   */
  public companion object {
    @JvmField
    public val instance: ActivityProductBindingInflater =
        ActivityProductBindingInflater()
  }

}
