/*
 * Inflates the gallery item layout into the parent without attaching it, and caches the card,
 * image and label views. The shop fragment observer is kept as a property, but nothing here
 * registers it as a listener.
 */
package holders

import recycler.BaseViewHolder

import app.ui.ShopFragmentObserver

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView

import ir.soldevia.hami.R

class ImageCardViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val selectListener: ShopFragmentObserver
) : BaseViewHolder(inflater.inflate(R.layout.item_source_gallery, parent, false)) {

  val card : MaterialCardView = itemView.findViewById(R.id.card)
  val imageView : ImageView = itemView.findViewById(R.id.image)
  val labelText : TextView = itemView.findViewById(R.id.text_label)
}
