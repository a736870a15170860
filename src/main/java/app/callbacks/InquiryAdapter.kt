/*
 * Binds a fixed list of inquiry users to cards. Each card shows a name, a rating, a market or
 * city, an unread badge and an avatar. The list is taken once in the constructor and is never
 * replaced here. Each view holder gets the shared dispatcher. Both buttons, and the whole row when
 * clickable is true, get listeners that carry the holder, the user and action code 0, 1 or 2.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import holders.ExpandedProductViewHolder
import app.holders.ProductClickListener
import app.misc.setLeftIcon
import app.misc.setRightIcon
import callbacks.CallbackDispatcher
import ir.soldevia.hami.R
import ir.soldevia.hami.model.InquiryUser

class InquiryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val users: List<InquiryUser>
    val clickable: Boolean
    val onUserClick: CallbackDispatcher

  constructor(users: List<InquiryUser>, clickable: Boolean, listener: CallbackDispatcher) {
      this.users = users
      this.clickable = clickable
    this.onUserClick = listener
  }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpandedProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_expanded_product, parent, false),
            onUserClick
        )
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ExpandedProductViewHolder
        val model = users[position]
        val ctx = h.itemView.context
        h.nameText.text = model.name
        h.quantityText.apply {
            setRightIcon(R.drawable.ic_competency, R.color.yellow_orange)
        }

        h.detailsButton.visibility = if (model.unreadCount > 0) View.VISIBLE else View.GONE
        // The increment button needs a non-empty id and the decrement button needs a market name;
        // each is hidden otherwise, so a recycled row never keeps a stale visibility.
        h.incrementButton.visibility = if (!model.id.isNullOrEmpty()) View.VISIBLE else View.GONE
        h.decrementButton.visibility = if (model.market?.name.isNullOrEmpty()) View.GONE else View.VISIBLE

        h.quantityText.text = model.rates.toString()

        h.card.isChecked = model.selected

        h.unitPriceText.text = ctx.getString(R.string.rate_round, model.ratesCount.toString())
        if (model.verify == "complete"){
            // The else branch clears all four compound drawables, which also removes any icon left
            // on a recycled row.
            h.nameText.setLeftIcon(2131165399)
        }else{
            h.nameText.setCompoundDrawables(null,null,null,null)
        }

        // The label and the place come from the same test. A row with a market name reads "market
        // label: market name"; a row without one reads "city label: city name".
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
        Glide.with(ctx)
            .load(model.image)
            .circleCrop()
            .placeholder(2131231359)
            .error(2131231359)
            .into(h.imageView)
        h.incrementButton.setOnClickListener(ProductClickListener(h, model, 0))
        h.decrementButton.setOnClickListener(ProductClickListener(h, model, 1))
        // The row itself reacts to clicks only when the adapter was built with clickable set.
        if (clickable)
            h.itemView.setOnClickListener(ProductClickListener(h, model, 2))
    }

}
