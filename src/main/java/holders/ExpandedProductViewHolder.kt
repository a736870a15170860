/*
 * Holds the views of an expanded product row, looked up once from an already inflated view so
 * binding code can fill in the name, quantity, unit price, total and image without repeated
 * findViewById calls. The select listener is only stored here for that binding code to attach. No
 * clicks are wired in this class.
 */
package holders

import recycler.BaseViewHolder

import callbacks.CallbackDispatcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import ir.soldevia.hami.R

class ExpandedProductViewHolder(
    view: View,
    val selectListener: CallbackDispatcher
) : BaseViewHolder(view) {

  val card : MaterialCardView = view.findViewById(R.id.card)
  val nameText : TextView = view.findViewById(R.id.text_name)
  val quantityText : TextView = view.findViewById(R.id.text_quantity)

  val unitPriceText : TextView = view.findViewById(R.id.text_unit_price)
  val totalText : TextView = view.findViewById(R.id.text_total)

  /**
   * The details button is looked up by the btn_track id, the same id ProductDetailViewHolder uses
   * for its action button.
   */
  val detailsButton : MaterialButton = view.findViewById(R.id.btn_track)
  val imageView : ImageView = view.findViewById(R.id.image)

  val incrementButton : MaterialButton = view.findViewById(R.id.btn_increment)
  val decrementButton : MaterialButton = view.findViewById(R.id.btn_decrement)
}
