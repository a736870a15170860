package app.callbacks

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.ItemClickAction
import holders.InsLoadingViewHolder
import holders.ProductDetailViewHolder
import app.loading.LoadingStatus
import app.misc.AnimatedClickListener
import app.misc.setRightIcon
import app.ui.reactions.DispatchClickListener
import callbacks.CallbackDispatcher
import ir.soldevia.hami.R
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.StoryModel

/**
 * The view built and the binding both depend on mode. The viewType passed to q is ignored, so
 * every row in one adapter uses the same holder type.
 */
class StoryInquiryAdapter : E1.Y0_2<Any> {
    // 0: inquiry list, 1: story list
    val mode: Int
    /**
     * Stored as Function2 but cast back to CallbackDispatcher in q. That cast holds because both
     * constructors only accept a CallbackDispatcher.
     */
    val onItemClick: Function2<*, *, *>

    /**
     * Inquiry list: diffing uses the Inquiry branch, 0.
     */
    constructor(onItemClick: CallbackDispatcher) : super(ItemDiffCallback(0)) {
        mode = 0
        this.onItemClick = onItemClick
    }

    /**
     * The Byte argument only selects this overload and its value is never read. Diffing uses the
     * StoryModel branch, 4.
     */
    constructor(onItemClick: CallbackDispatcher, b: Byte) : super(ItemDiffCallback(4)) {
        mode = 1
        this.onItemClick = onItemClick
    }

    override fun q(
        parent: ViewGroup, viewType: Int
    ): H1.B0_2 {
        return when (mode) {
            0 -> ProductDetailViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_product_detail,
                    parent,
                    false
                ), onItemClick as CallbackDispatcher
            )

            else -> InsLoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading_view,
                    parent,
                    false
                ), onItemClick as CallbackDispatcher
            )
        }
    }

    override fun o(holder: H1.B0_2, position: Int) {
        when (mode) {
            0 -> {
                // When the item at this position is null, nothing is bound and the holder keeps
                // whatever it showed before.
                val item = A(position) as Inquiry?
                if (item != null) {
                    val h = holder as ProductDetailViewHolder
                    val itemView = h.o
                    val ctx = itemView.context
                    val m = item
                    h.titleText.text = m.title
                    h.subtitleText.apply {
                        text = m.category.name
                        setRightIcon(R.drawable.ic_category, 0)
                    }
                    h.dateText.apply {
                        text = m.createdAt
                        setRightIcon(R.drawable.ic_calendar, 0)
                    }
                    // The badge is hidden for zero or negative counts and capped in text. For
                    // example, 7 shows "7" and 150 shows "99+".
                    h.actionButton.visibility = if (m.unreadCount <= 0) View.GONE else View.VISIBLE
                    h.actionButton.text = when {
                        m.unreadCount > 99 -> "99+"
                        else -> m.unreadCount.toString()
                    }
                    // An unknown or null status falls to the in-progress text. The colour below
                    // uses the same keys, so both when blocks must change together.
                    val statusText = ctx.getString(
                        when (m.status) {
                            "accepted" -> R.string.status_accepted
                            "sent" -> R.string.status_sent
                            "closed" -> R.string.status_closed
                            else -> R.string.status_progress
                        }
                    )
                    h.statusText.text = statusText
                    val statusBgColor = ColorStateList.valueOf(
                        I.f_2.c(
                            ctx, when (m.status) {
                                "accepted" -> R.color.green
                                "sent" -> R.color.grey
                                "closed" -> R.color.red
                                else -> R.color.yellow_orange
                            }
                        )
                    )
                    h.card.setCardBackgroundColor(statusBgColor)
                    com.bumptech.glide.b_2.b(ctx).b(ctx).p(m.image).p(2131231179)
                        .i(2131231180).I(h.imageView)
                    itemView.setOnClickListener(
                        DispatchClickListener(
                            11,
                            h,
                            m
                        )
                    )
                }
            }

            else -> {
                val item = A(position) as StoryModel?
                if (item != null) {
                    val h = holder as InsLoadingViewHolder
                    val view = h.loadingView
                    view.setStrokeWidth(0.032F)
                    view.setStrokeIncrease(0.025F)
                    val user = item.user
                    // A story with no user gets the viewed colours below, but its status still
                    // comes out UNCLICKED, because only an explicit isViewed true gives CLICKED.
                    val notViewed = user != null && !user.isViewed
                    val ctx = h.context
                    view.setStartColor(if (notViewed) I.f_2.c(ctx, 2131099964) else I.f_2.c(ctx, 2131100640))
                    view.setEndColor(if (notViewed) I.f_2.c(ctx, 2131099963) else I.f_2.c(ctx, 2131100640))
                    // Loading takes precedence over the viewed state.
                    view.setStatus(
                        when {
                            item.loading -> LoadingStatus.LOADING
                            item.user?.isViewed == true -> LoadingStatus.CLICKED
                            else -> LoadingStatus.UNCLICKED
                        }
                    )
                    com.bumptech.glide.b_2.e(ctx).p(item.image)
                        .p(2131231359)
                        .i(2131231359).I(view)
                    h.messageText.text = item.name
                    // Clears any filter left from an earlier binding of this recycled view.
                    view.colorFilter = null
                    val itemView = h.o
                    val clickAction = ItemClickAction(2, h, item)
                    // New refs are made on every bind, so touch state is not shared between items
                    // bound to this holder.
                    val firstTouchRef = kotlin.jvm.internal.B_2()
                    val secondTouchRef = kotlin.jvm.internal.B_2()
                    itemView.setOnTouchListener(
                        AnimatedClickListener(firstTouchRef, secondTouchRef, itemView, clickAction)
                    )
                }
            }
        }
    }
}
