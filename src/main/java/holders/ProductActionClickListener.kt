/*
 * Turns a click into a call of the holder's action callback, passing a fixed action name and the
 * product that was captured when the listener was created.
 */
package holders

import android.view.View

import ir.soldevia.hami.model.Product

class ProductActionClickListener(
  val holder : ProductViewHolder,
  val product : Product,
  // 0 reports "show", 1 "edit", anything else "delete"
  val kind : Int,
) : View.OnClickListener {

  /**
   * The product is fixed at construction, so a recycled row reports the right product only because
   * bind installs new listeners each time.
   */
  override fun onClick(v : View) {
    when (kind) {
      0 -> holder.actionCallback("show", product)
      1 -> holder.actionCallback("edit", product)
      else -> holder.actionCallback("delete", product)
    }
  }
}
