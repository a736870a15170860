/*
 * Inflates the inquiry layout and builds a FragmentInquiryBinding from its CoordinatorLayout root
 * and the views under it. invoke inflates without attaching, optionally adds the root to the
 * parent, then fills each constructor argument from one run block. Each block looks an id up
 * through ViewLookup, throws a NullPointerException with the resource name when the view is
 * absent, and casts it to the parameter's type. Two blocks also demand views that the binding
 * never receives. The one shared instance comes from the companion.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import ui.binding.DualListBinding
import ui.binding.FragmentInquiryBinding
import views.ViewLookup

/**
 * Inflates the inquiry fragment layout into its view binding.
 */
public class InquiryBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentInquiryBinding {
  /**
   * Every call produces a new view tree. On a missing view the method throws, but only after any
   * attachment to group has already happened.
   */
  override fun invoke(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentInquiryBinding {
    // group serves only as the source of layout parameters here; the real attachment is done
    // below, by hand.
    val view = inflater.inflate(
      /* resource = */ 2131558520,
      /* root = */ group,
      /* attachToRoot = */ false,
    ).also {
      if (attachToParent) {
        // With attachToParent true the caller must supply a non-null group, or !! throws before
        // any lookup.
        group!!.addView(it)
      }
    }

    // Resources of this binding:
    val rsrc = view.resources

    // Lookups run in argument order and stop at the first failure. Three adjacent MaterialButton
    // arguments and a long run of MaterialTextView arguments have identical types, so only the id
    // order keeps each view in its own field.
    return FragmentInquiryBinding(
      view as CoordinatorLayout,
      run {
        // The local id feeds both the lookup and missingId's message. missingId returns Nothing,
        // so the when expression below is non-null.
        val id = 2131362022

        // For error reporting.
        fun missingId(): Nothing = throw NullPointerException("""
              Missing required view with ID: """.trimIndent() + rsrc.getResourceName(id))
        // After the null branch, this is a non-null View, and the cast throws ClassCastException
        // if the layout puts another widget type under this id.
        with(ViewLookup.findChildViewById(view, id)) {
          when (this) {
            null -> missingId()
            else ->
              this as BottomAppBar
          }
        }
      },
      run {
        val id = 2131362067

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
        val id = 2131362068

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
        // Required view that the binding does not keep.
        run {
          // The inner block's result is dropped, so it acts only as a presence and type check on a
          // view the binding does not store.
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
        // This lookup, the last expression of the outer block, is what the binding gets as its
        // card.
        val id = 2131362119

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
        // Passed as a bare View without a cast, so any widget type under this id is accepted.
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
        // Checked here as a FrameLayout and kept as a field, whereas the product binding requires
        // the same id but discards it.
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
      },
      run {
        // The RecyclerView is wrapped in a DualListBinding, receiving the view twice and the
        // constant 1, and the wrapper becomes the argument.
        val id = 2131363011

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
      run {
        // Cast to NestedScrollView; a different scroll container under this id throws at this
        // point.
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
        // Required view that the binding does not keep.
        run {
          // A required MaterialTextView that is validated and then discarded; removing it from the
          // layout still makes inflation fail.
          val id = 2131363346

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
        }
        // This block and the four after it yield MaterialTextView, so the ids alone pick each
        // field.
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
        val id = 2131363426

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
        val id = 2131363436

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
        // Cast to TextView, the only text argument here that would also accept a plain TextView.
        val id = 2131363454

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
        val id = 2131363457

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
        val id = 2131363458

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
        // The final lookup; if it fails, the exception replaces the whole binding.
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

  public companion object {
    @JvmField
    public val instance: InquiryBindingInflater = InquiryBindingInflater()
  }

}
