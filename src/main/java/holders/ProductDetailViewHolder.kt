/*
 * Caches the views of a product detail row from an already inflated view: a label, a description,
 * a status card with status and date texts, an action button and an image. The select listener is
 * held for binding code to use.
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

class ProductDetailViewHolder(
    view: View,
    val selectListener: CallbackDispatcher
) : BaseViewHolder(view) {

  val titleText : TextView = view.findViewById(R.id.text_label)
  val subtitleText : TextView = view.findViewById(R.id.text_description)
  /**
   * This card is the card_status view, not a card wrapping the whole row.
   */
  val card : MaterialCardView = view.findViewById(R.id.card_status)
  val statusText : TextView = view.findViewById(R.id.text_status)
  val dateText : TextView = view.findViewById(R.id.text_date)

  val actionButton : MaterialButton = view.findViewById(R.id.btn_track)
  val imageView : ImageView = view.findViewById(R.id.image)
}
