/*
 * Inflates the product promo layout without attaching it to the parent, and caches its card, title
 * and subtitle views. The account charge observer is only stored; no listener is registered here.
 */
package holders

import recycler.BaseViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import ir.soldevia.hami.R

import app.ui.AccountChargeObserver

class ProductCardViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val selectListener: AccountChargeObserver
) : BaseViewHolder(inflater.inflate(R.layout.item_product_promo, parent, false)) {

  val card : MaterialCardView = itemView.findViewById(R.id.card)
  val titleText : MaterialTextView = itemView.findViewById(R.id.text_name)
  val subtitleText : MaterialTextView = itemView.findViewById(R.id.text_subtitle)
}
