/*
 * Inflates the payment fragment layout and builds a FragmentPaymentBinding from its FrameLayout
 * root and one required RecyclerView, wrapped in a DualListBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.DualListBinding
import ui.binding.FragmentPaymentBinding
import views.ViewLookup

/**
 * Inflates the payment fragment layout into its view binding.
 */
public class PaymentBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentBinding {
  override fun invoke(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentPaymentBinding {
    val view = inflater.inflate(
      /* resource = */ 2131558533,
      /* root = */ group,
      /* attachToRoot = */ false,
    ).also {
      if (attachToParent) {
        group!!.addView(it)
      }
    }

    // Resources of this binding:
    val rsrc = view.resources

    // The cast to FrameLayout assumes the layout's root is one, and throws ClassCastException
    // otherwise.
    return FragmentPaymentBinding(
      view as FrameLayout,
      run {
        // Looks up the list, throwing with its resource name if it is missing. It is wrapped with
        // the view passed twice and the constant 1.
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
   * Stateless, so this one instance, exposed to Java as a static field, serves all callers.
   */
  public companion object {
    @JvmField
    public val instance: PaymentBindingInflater =
        PaymentBindingInflater()
  }

}
