package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holders.ExpandedProductViewHolder
import app.holders.ProductClickListener
import app.misc.setLeftIcon
import app.misc.setRightIcon
import callbacks.CallbackDispatcher
import ir.soldevia.hami.R
import ir.soldevia.hami.model.InquiryUser

/**
 * The list is fixed: the count is users.size and nothing here changes the list or diffs it.
 */
class InquiryAdapter : H1.b0_2<H1.B0_2> {
    val users: List<InquiryUser>
    val clickable: Boolean
    val onUserClick: CallbackDispatcher

  constructor(users: List<InquiryUser>, clickable: Boolean, listener: CallbackDispatcher) {
      this.users = users
      this.clickable = clickable
    this.onUserClick = listener
  }

    override fun q(parent: ViewGroup, viewType: Int): H1.B0_2 {
        return ExpandedProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_expanded_product, parent, false),
            onUserClick
        )
    }

    override fun c(): Int {
        return users.size
    }

    override fun o(holder: H1.B0_2, position: Int) {
        val h = holder as ExpandedProductViewHolder
        val model = users[position]
        val ctx = h.o.context
        h.nameText.text = model.name
        h.quantityText.apply {
            setRightIcon(R.drawable.ic_competency, R.color.yellow_orange)
        }

        h.detailsButton.visibility = if (model.unreadCount > 0) View.VISIBLE else View.GONE
        // The increment button needs a non-empty id.
        h.incrementButton.visibility = if (!model.id.isNullOrEmpty()) View.VISIBLE else View.GONE
        h.marketButton.visibility = if (model.market?.name.isNullOrEmpty()) View.GONE else View.VISIBLE

        h.quantityText.text = model.rates.toString()

        h.card.isChecked = model.selected

        h.unitPriceText.text = ctx.getString(R.string.rate_round, model.ratesCount.toString())
        // Only "complete" gets the left icon. Otherwise all compound drawables are cleared, which
        // also removes an icon left by a recycled binding.
        if (model.verify == "complete"){
            h.nameText.setLeftIcon(2131165399)
        }else{
            h.nameText.setCompoundDrawables(null,null,null,null)
        }

        // A non-empty market name gives the market label and value. Otherwise the city label and
        // name are used. For example, market null and city "Tabriz" gives the product_city text
        // followed by ": Tabriz". A null city prints "null".
        val title = if (model.market?.name.isNullOrEmpty()) {
            ctx.getString(R.string.product_city)
        } else {
            ctx.getString(R.string.product_market)
        }

        val marketName = model.market?.name
        val cityName = model.city?.name

        val firstPart = title
        val secondPart = marketName.takeIf { it.isNullOrEmpty().not() } ?: cityName

        val concatenatedString = "$firstPart: $secondPart"

        h.totalText.text = concatenatedString

        h.detailsButton.text = when {
            model.unreadCount > 99 -> "99+"
            else -> model.unreadCount.toString()
        }
        com.bumptech.glide.b_2.b(ctx)
            .b(ctx)
            .p(model.image)
            .c()
            .p(2131231359)
            .i(2131231359)
            .I(h.imageView)
        // Tags 0 and 1 tell the increment and market taps apart within the same listener type.
        h.incrementButton.setOnClickListener(ProductClickListener(h, model, 0))
        h.marketButton.setOnClickListener(ProductClickListener(h, model, 1))
        // The row click is only set when clickable.
        if (clickable)
            h.o.setOnClickListener(ProductClickListener(h, model, 2))
    }

}
