/*
 * A RecyclerView adapter serves several unrelated lists, and the type number given to the
 * constructor chooses the row count, view types, holder creation and binding for one of them. The
 * untyped items and host values are cast to whatever that type expects, and each secondary
 * constructor pairs a type with its data shape. Types 3 and 5 keep a placeholder model at the end
 * of their ArrayList. setPlaceholder adds or removes it, updateLastPlaceholder switches it between
 * progress (2) and retry (3), and getItemViewType turns that model type into the holder kind.
 * Clicks go to listener classes built with a numeric code and the adapter, holder or item.
 */
package app.callbacks

import app.media.ActionClickListener
import ui.binding.ComposerBinding
import ui.binding.SearchResultsBinding
import callbacks.CallbackDispatcher
import comments.CommentActions
import holders.ButtonViewHolder
import holders.CommentViewHolder
import holders.PaymentViewHolder
import holders.ProductCardViewHolder
import holders.ProductViewHolder
import holders.ProgressViewHolder
import app.misc.MediaUtils
import app.misc.setRightIcon
import app.ui.reactions.DispatchClickListener
import app.ui.AccountChargeObserver
import app.ui.CreateStoryBottomSheet
import app.ui.CreateStorySheet
import app.ui.ImageViewHolder
import app.ui.StoryStickerClickListener
import app.ui.TextViewHolder

import android.content.Context
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide


import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.PaymentFragment
import ir.soldevia.hami.model.Charge
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.ImageModel
import ir.soldevia.hami.model.Payment
import ir.soldevia.hami.model.Product

import java.text.NumberFormat

// One adapter for several lists; [type] selects the list, its items and its rows. (R8 had merged
// the poll results list of Stream ui-components into it as type 8; that part is kept verbatim in
// r8-split/app/callbacks/MultiTypeAdapterLibraryPart.kt, out of the build.)
class MultiTypeAdapter constructor(val type: Int, var items: Any, val host: Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // payments, with a loading or retry row at the end
    constructor(host: PaymentFragment) : this(3, arrayListOf<Payment>(), host)

    // products
    constructor(items: ArrayList<Product>, host: CallbackDispatcher) : this(4, items, host)

    // comments, with a loading or retry row at the end
    constructor(list: ArrayList<CommentModel>, host: CommentActions) : this(5, list, host)

    // single load state row with a retry button
    constructor(host: () -> Unit) : this(2, LoadState.NotLoading(false), host)

    // text items of the story sheet
    constructor(c: CreateStorySheet) : this(
        6,
        MediaUtils.loadEmojiCodePoints(c.requireContext()),
        c
    )

    // icon items of the story bottom sheet
    constructor(c: CreateStoryBottomSheet) : this(
        7,
        intArrayOf(R.drawable.ic_instagram, R.drawable.ic_photo),
        c
    )


    /**
     * Returns Unit and changes the list in place before notifying. Only type 3 goes to the payment
     * branch; every other type treats items as comments. For payments nothing happens on an empty
     * list.
     */
    fun setPlaceholder(active: Boolean) = when (type) {
        3 -> with(items as ArrayList<Payment>) {
            if (size > 0) {
                if (active) {
                    this.add(Payment(type = 2))
                    // The index comes after the add, so it is the new row's position. A list of 5
                    // becomes 6 and notifyItemInserted(5) is called.
                    notifyItemInserted(size - 1)
                } else if (last().type == 2) {
                    // This only removes the last payment when it is a progress placeholder. A
                    // retry placeholder (type 3) or a real payment stays.
                    this.removeAt(size - 1)
                    // After removeAt, size equals the removed index. A list of 6 drops to 5 and
                    // notifyItemRemoved(5) is called.
                    notifyItemRemoved(size)
                }
            }
        }

        else -> with(items as ArrayList<CommentModel>) {
            // This branch checks neither size nor the last item's type. Deactivating therefore
            // removes whatever is last, so callers must pair it with an earlier activation.
            if (active) {
                add(CommentModel(type = 2))
                notifyItemInserted(size - 1)
            } else {
                removeAt(size - 1)
                notifyItemRemoved(size)
            }
        }

    }

    /**
     * Each list keeps its rows in a different place: type 1 (and any other type) reads them from host,
     * type 7 from an IntArray, the others from an ArrayList in items.
     */
    override fun getItemCount() = when (type) {
        0 -> (items as ArrayList<*>).size
        // The host list may be null here, and then the count is 0.
        1 -> (host as List<*>?)?.size ?: 0
        // The load state row exists only while loading or failed. NotLoading gives an empty list.
        2 -> if (isLoadingState((items as LoadState))) 1 else 0
        3 -> (items as ArrayList<*>).size
        4 -> (items as ArrayList<*>).size
        5 -> (items as ArrayList<*>).size
        6 -> (items as ArrayList<*>).size
        7 -> (items as IntArray).size
        else -> ((host as List<*>)).size
    }

    /**
     * Type 2 always has view type 0. Types 3 and 5 map model type 2 to a progress row, 3 to a
     * retry button, and any other value to a normal row. The other types fall back to the base
     * adapter's default of 0.
     */
    override fun getItemViewType(position: Int) = if (type == 2) {
        0
    } else if (type == 3) {
        when (((items as ArrayList<*>)[position] as Payment).type) {
            2 -> 2
            3 -> 3
            else -> 0
        }
    } else if (type == 5) {
        when (((items as ArrayList<*>)[position] as CommentModel).type) {
            2 -> 2
            3 -> 3
            else -> 0
        }
    } else {
        super.getItemViewType(position)
    }

    /**
     * The branch comes from the adapter's type. For types 3 and 5 it is chosen again from the view
     * type, so it matches the holder that onCreateViewHolder made for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val ctx = holder.itemView.context
                val charge = (items as ArrayList<Charge>)[position]
                val checked = charge.checked
                (holder as ProductCardViewHolder).apply {
                    val title = titleText
                    val body = subtitleText
                    val btn = card
                    btn.isChecked = checked

                    val price = charge.price
                    // A zero price shows the free label in the larger 2xl size and hides the
                    // subtitle. Any other price uses the xl size and shows the subtitle again,
                    // because recycled holders may still have it hidden.
                    if (price == 0) {
                        title.text = ctx.getString(R.string.cloud_cost_free)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.text_size_2xl))
                        body.visibility = GONE
                    } else {
                        // The price is formatted with the default locale's grouping, so 50000
                        // becomes "50,000" in a US locale.
                        val priceWatcher = NumberFormat.getInstance().format(charge.price)
                        title.text = priceWatcher
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.text_size_xl))

                        body.visibility = VISIBLE
                    }

                    // The listener is replaced on every bind, so it always carries this position's
                    // charge along with code 9.
                    this.card.setOnClickListener(
                        DispatchClickListener(
                            9,
                            this,
                            charge
                        )
                    )
                }
            }

            1 -> with(host as List<ImageModel>) {
                val model = get(position)
                val path = model.imageUrl
                // For type 1 the Glide context comes from items, while the rows come from host.
                // The placeholder drawable shows while loading and the error drawable shows on
                // failure.
                Glide.with(items as Context)
                    .load(path)
                    .dontAnimate()
                    .placeholder(R.drawable.cc_ic_games)
                    .error(R.drawable.cc_ic_music)
                    .into((holder as CoverHolder).coverView)
            }

            2 -> {
                val res = items as LoadState
                (holder as BindingHolder).apply {
                    val view = binding.primaryView
                    val label = binding.secondaryView
                    // Loading shows the primary view and hides the label. Any other state hides
                    // the primary view.
                    if (res is LoadState.Loading) {
                        view.visibility = VISIBLE
                        label.visibility = GONE
                    } else {
                        view.visibility = GONE
                    }
                    // Error makes the label visible, and it acts as the retry control. In
                    // NotLoading the label's visibility is left as it was, but getItemCount is 0
                    // in that state.
                    if (res is LoadState.Error) {
                        label.visibility = VISIBLE
                    }
                    // Code 10 hands the adapter itself to the listener.
                    label.setOnClickListener(ActionClickListener(10, this@MultiTypeAdapter))
                }
            }

            3 -> when (getItemViewType(position)) {
                0 -> {
                    val model = (items as ArrayList<Payment>)[position]
                    val c = holder.itemView.context
                    with(holder as PaymentViewHolder) {
                        (binding.emptyView as TextView).text = c.getString(R.string.cloud_country) + " : " + model.title
                        (binding.listView as TextView).let {
                            // A null or empty transaction id hides its row. The text is still set,
                            // and for null the id part reads "null".
                            if (model.transactionId.isNullOrEmpty()) {
                                it.visibility = View.GONE
                            } else {
                                it.visibility = View.VISIBLE
                            }
                            it.text = c.getString(R.string.payment_tid) + " : " + model.transactionId
                        }

                        (binding.cardContainer as TextView).text = c.getString(R.string.total_payment) + " : " +
                                NumberFormat.getNumberInstance().format(model.amount) + " " +
                                c.getString(R.string.payment_unit)

                        (binding.scrollContainer as TextView).text = c.getString(R.string.text_date) + " : " + model.date

                        val status = binding.contentView as TextView
                        // Only the exact string "complete" counts as success. Any other status,
                        // including null, shows the red icon, color and failure text.
                        if (model.status == "complete") {
                            status.setRightIcon(R.drawable.ic_check_circle, R.color.green)
                            status.setTextColor(ContextCompat.getColor(c, R.color.green))
                            status.setText(R.string.payment_status_ok)
                        } else {
                            status.setRightIcon(R.drawable.ic_gpp_bad, R.color.red)
                            status.setTextColor(ContextCompat.getColor(c, R.color.red))
                            status.setText(R.string.payment_status_no)
                        }
                    }
                }

                // Placeholder model type 2 becomes a progress row, and its bar is made visible on
                // each bind.
                2 -> (holder as ProgressViewHolder).progressBar.visibility = VISIBLE
                // A retry row clicks through with code 11. Type 5 uses 12 for the same row kind.
                3 -> (holder as ButtonViewHolder).apply {
                    actionButton.setOnClickListener(ActionClickListener(11, this@MultiTypeAdapter))
                }
            }


            4 -> with(holder as ProductViewHolder) {
                bind((items as ArrayList<Product>)[position])
            }

            5 -> when (getItemViewType(position)) {
                0 -> {
                    val item = (items as ArrayList<CommentModel>)[position]
                    with(holder.itemView) {
                        (holder as CommentViewHolder).apply {
                            // The user may be null, and then the name is set to null, which a
                            // TextView shows as empty.
                            nameText.text = item.user?.name
                            commentText.text = item.comment
                            dateText.text = item.createdAt
                            // RatingBar takes a Float, so the rate is converted before use.
                            ratingBar.rating = item.rate.toFloat()
                        }
                    }
                }

                2 -> (holder as ProgressViewHolder).progressBar.visibility = VISIBLE
                3 -> (holder as ButtonViewHolder).apply {
                    actionButton.setOnClickListener(ActionClickListener(12, this@MultiTypeAdapter))
                }
            }

            6 -> with(holder as TextViewHolder) {
                // Type 6 items are the character sequences loaded by the story sheet constructor,
                // one per cell.
                textView.text = (items as ArrayList<CharSequence>)[position]
            }

            7 -> with(holder as ImageViewHolder) {
                // Type 7 items are drawable resource ids, set directly on the image view.
                imageView.setImageResource((items as IntArray)[position])
            }
        }
    }

    /**
     * The top-level choice is the adapter's type. Only types 3 and 5 also look at viewType to pick
     * their placeholder holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (type) {
            0 -> {
                // Type 0 needs a host that is an AccountChargeObserver, or this cast throws
                // ClassCastException.
                val singleCharge = host as AccountChargeObserver
                ProductCardViewHolder(
                    LayoutInflater.from(parent.context),
                    parent, singleCharge
                )


            }

            1 -> {
                val inflater =
                    parent.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // attachToRoot is false, so the RecyclerView itself adds the view to parent later.
                val v = inflater.inflate(R.layout.row_stored, parent, false)
                val holder = CoverHolder(v)
                holder.coverView = v.findViewById(R.id.cover)
                holder
            }

            2 -> {
                val binding = BindingHolder(
                    ComposerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                binding
            }

            // viewType 0 is a payment row, 2 is progress, and every other value (3 here) becomes
            // the retry button holder.
            3 -> if (viewType == 0) {
                val holder = PaymentViewHolder(
                    SearchResultsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                holder
            } else when (viewType) {
                2 -> ProgressViewHolder(LayoutInflater.from(parent.context), parent)
                else -> ButtonViewHolder(LayoutInflater.from(parent.context), parent)
            }

            4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
                // The host is cast to a two-argument callback and passed to the holder together
                // with false.
                ProductViewHolder(view, false, host as (String, Product) -> Unit)
            }

            5 -> if (viewType == 0) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.comment_item, parent, false)
                val holder = CommentViewHolder(view)
                // The holder's views are looked up once at creation, so binding does not call
                // findViewById again.
                holder.nameText = view.findViewById(R.id.nameText)
                holder.commentText = view.findViewById(R.id.commentText)
                holder.dateText = view.findViewById(R.id.dateText)
                holder.ratingBar = view.findViewById(R.id.ratingBar)
                holder
            } else when (viewType) {
                2 -> ProgressViewHolder(LayoutInflater.from(parent.context), parent)
                else -> ButtonViewHolder(LayoutInflater.from(parent.context), parent)
            }

            6 -> {
                // The shared view variable declared at the top of this method is assigned here, as
                // in types 5 and 7.
                view = LayoutInflater.from(parent.context).inflate(R.layout.story_cell, parent, false)
                val holder = TextViewHolder(view)
                holder.textView = view.findViewById(R.id.txtTitle)
                // The click listener is attached once per created view, not on each bind. It gets
                // the sheet, the adapter and the holder, and 0 tells this sheet apart from type 7,
                // which passes 1.
                view.setOnClickListener(
                    StoryStickerClickListener(
                        host as CreateStorySheet,
                        this@MultiTypeAdapter, holder, 0
                    )
                )
                holder
            }

            7 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.story_cell_2, parent, false)
                val holder = ImageViewHolder(view)
                holder.imageView = view.findViewById(R.id.imgIcon)
                view.setOnClickListener(
                    StoryStickerClickListener(
                        host as CreateStoryBottomSheet,
                        this@MultiTypeAdapter, holder, 1
                    )
                )
                holder
            }

            // Type 8 (the poll results list of Stream's PollResultsDialogFragment) is library code,
            // kept in r8-split/app/callbacks/MultiTypeAdapterLibraryPart.kt.
            else -> throw IllegalStateException("MultiTypeAdapter has no rows of type $type")
        }
    }

    /**
     * The list must hold at least one item, since index is size - 1 and an empty list gives -1.
     * The last item is replaced, not checked, so a placeholder must already be there.
     * notifyItemChanged makes the RecyclerView rebind that row. A changed view type there also
     * gets a new holder from onCreateViewHolder.
     */
    fun updateLastPlaceholder(isError: Boolean) {
        when (type) {
            3 -> items.let { items ->
                val index = (items as ArrayList<Payment>).size - 1
                // For payments the placeholder kind goes in as Payment's first constructor
                // argument: 3 for retry and 2 for progress.
                items[index] = Payment(if (isError) 3 else 2)
                notifyItemChanged(index)
            }

            else -> items.let { items ->
                val index = (items as ArrayList<CommentModel>).size - 1
                // The comment placeholder sets type by name: 3 on error, which becomes the retry
                // button, and 2 otherwise, which becomes the progress row.
                items[index] = CommentModel(type = if (isError) 3 else 2)
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * Both Loading and Error count as loading here, so after a failure the type 2 row stays
         * visible and offers retry. Only NotLoading returns false.
         */
        fun isLoadingState(loadState: LoadState): Boolean {
            return loadState is LoadState.Loading || loadState is LoadState.Error
        }
    }

}
