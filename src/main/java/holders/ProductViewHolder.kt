/*
 * Binds a Product into a list row: its title, its category, a formatted price or a custom-price
 * label, an optional badge and an image loaded through Glide. Each click target gets its own
 * ProductActionClickListener. A tap on the row reports show, the primary button reports edit and
 * the secondary button reports delete, all through actionCallback with the bound product.
 * actionGroup is visible only when the holder is editable.
 */
package holders

import recycler.BaseViewHolder

import app.misc.setRightIcon

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import ir.soldevia.hami.R
import ir.soldevia.hami.model.Product

import java.text.NumberFormat

import media.player.StringJoiner

class ProductViewHolder(
    view : View,
    val editable : Boolean,
    val actionCallback : (String, Product) -> Unit,
) : BaseViewHolder(view) {

  val badgeCard : MaterialCardView = view.findViewById(R.id.card_badge)
  val badgeText : TextView = view.findViewById(R.id.text_badge)
  val titleText : TextView = view.findViewById(R.id.text_title)
  val categoryText : TextView = view.findViewById(R.id.text_category)
  val priceText : TextView = view.findViewById(R.id.text_price)
  val imageView : ImageView = view.findViewById(R.id.image)
  val actionGroup : Group = view.findViewById(R.id.group_actions)
  /**
   * These are nullable because the layout may lack these buttons, and bind skips them through safe
   * calls.
   */
  val primaryButton : MaterialButton? = view.findViewById(R.id.btn_primary)
  val secondaryButton : MaterialButton? = view.findViewById(R.id.btn_secondary)

  /**
   * Every visibility, text and listener that bind touches is set on each call, so a recycled row
   * keeps nothing from its previous product.
   */
  fun bind(model: Product) {
    val context = itemView.context

    actionGroup.visibility = if (editable) View.VISIBLE else View.GONE
    titleText.text = model.title
    categoryText.text = model.category

    // A zero price shows the custom price string. Any other price is grouped by the default
    // locale's NumberFormat (for example 25000 becomes 25,000 in English) and passed to
    // StringJoiner.join with a space and the toman string.
    priceText.text =
      if (model.price != 0) StringJoiner.join(
        NumberFormat.getInstance()
          .format(model.price.toLong()),
        " ",
        context.getString(R.string.toman)
      )
      else context.getString(R.string.custom_price)
    // A null badge and an empty badge both hide the card. badgeText is still assigned, so the row
    // never keeps an old badge.
    badgeCard.visibility = if (!model.badge.isNullOrEmpty()) View.VISIBLE else View.GONE
    badgeText.text = model.badge

    // The placeholder shows while the image loads and the broken-image drawable shows if loading
    // fails. centerCrop fills the image view.
    Glide.with(context)
      .load(model.image)
      .centerCrop()
      .placeholder(R.drawable.ic_image_placeholder)
      .error(R.drawable.ic_image_broken)
      .into(imageView)

    itemView.setOnClickListener(
      ProductActionClickListener(this, model, 0)
    )

    categoryText.setRightIcon(R.drawable.ic_category, 0)
    priceText.setRightIcon(R.drawable.ic_money, 0)

    // Kind 1 maps to edit and kind 2 falls through to delete in ProductActionClickListener.
    primaryButton?.setOnClickListener(ProductActionClickListener(this, model, 1))

    secondaryButton?.setOnClickListener(ProductActionClickListener(this, model, 2))
  }
}
