/*
 * Lists either inquiries or stories, and the constructor used decides which. The one-argument
 * constructor sets inquiry mode with ItemDiffCallback(0); the two-argument one sets story mode
 * with ItemDiffCallback(4). mode then picks the layout and holder in onCreateViewHolder and the
 * binding in onBindViewHolder, so every item submitted must be the class that mode expects.
 * Inquiry rows show a status-coloured card and an unread badge, and route row clicks through
 * DispatchClickListener. Story rows draw a ring whose colours and state follow the loading and
 * viewed flags, and take clicks through a touch listener.
 */
package app.callbacks

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.chat.flow2.MediaAdapter
import com.bumptech.glide.Glide
import recycler.BaseViewHolder
import kotlin.jvm.internal.Ref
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

class StoryInquiryAdapter : MediaAdapter {
    // 0: inquiry list, 1: story list
    val mode: Int
    /**
     * The same dispatcher is handed to every view holder; the casts in onCreateViewHolder are to
     * the type it already has.
     */
    val onItemClick: CallbackDispatcher

    constructor(onItemClick: CallbackDispatcher) : super(ItemDiffCallback(0)) {
        mode = 0
        this.onItemClick = onItemClick
    }

    /**
     * b is never read; it only gives this constructor a different signature so story mode can be
     * chosen.
     */
    constructor(onItemClick: CallbackDispatcher, b: Byte) : super(ItemDiffCallback(4)) {
        mode = 1
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder {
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

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The item is read as nullable; for null the holder is left as it was last bound.
                val item = getItem(position) as Inquiry?
                if (item != null) {
                    val h = holder as ProductDetailViewHolder
                    val itemView = h.itemView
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
                    // The badge hides at zero or below and caps its text at "99+". For example,
                    // 100 unread shows "99+" and 5 shows "5".
                    h.actionButton.visibility = if (m.unreadCount <= 0) View.GONE else View.VISIBLE
                    h.actionButton.text = when {
                        m.unreadCount > 99 -> "99+"
                        else -> m.unreadCount.toString()
                    }
                    // Text and card colour use the same status mapping: "accepted" is green,
                    // "sent" grey, "closed" red, and any other value, including null, gets the
                    // progress text on yellow_orange.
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
                        ContextCompat.getColor(
                            ctx, when (m.status) {
                                "accepted" -> R.color.green
                                "sent" -> R.color.grey
                                "closed" -> R.color.red
                                else -> R.color.yellow_orange
                            }
                        )
                    )
                    h.card.setCardBackgroundColor(statusBgColor)
                    Glide.with(ctx).load(m.image).placeholder(2131231179)
                        .error(2131231180).into(h.imageView)
                    // The whole row is the click target, and the listener gets this holder and
                    // this inquiry.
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
                val item = getItem(position) as StoryModel?
                if (item != null) {
                    val h = holder as InsLoadingViewHolder
                    val view = h.loadingView
                    view.setStrokeWidth(0.032F)
                    view.setStrokeIncrease(0.025F)
                    val user = item.user
                    // notViewed is true only when the story has a user who has not viewed it. A
                    // story with no user gets the same single colour at both ends that a viewed
                    // story gets.
                    val notViewed = user != null && !user.isViewed
                    val ctx = h.context
                    view.setStartColor(if (notViewed) ContextCompat.getColor(ctx, 2131099964) else ContextCompat.getColor(ctx, 2131100640))
                    view.setEndColor(if (notViewed) ContextCompat.getColor(ctx, 2131099963) else ContextCompat.getColor(ctx, 2131100640))
                    // loading is checked first, so a loading story shows LOADING even when viewed.
                    // A story with no user falls through to UNCLICKED.
                    view.setStatus(
                        when {
                            item.loading -> LoadingStatus.LOADING
                            item.user?.isViewed == true -> LoadingStatus.CLICKED
                            else -> LoadingStatus.UNCLICKED
                        }
                    )
                    Glide.with(ctx).load(item.image)
                        .placeholder(2131231359)
                        .error(2131231359).into(view)
                    h.messageText.text = item.name
                    // Any colour filter left on a recycled view is removed on each bind.
                    view.colorFilter = null
                    val itemView = h.itemView
                    val clickAction = ItemClickAction(2, h, item)
                    // Two new float holders are made on every bind and given to the touch
                    // listener, which can keep values in them across the touch events of this row;
                    // clickAction is the action it is handed.
                    val firstTouchRef = Ref.FloatRef()
                    val secondTouchRef = Ref.FloatRef()
                    itemView.setOnTouchListener(
                        AnimatedClickListener(firstTouchRef, secondTouchRef, itemView, clickAction)
                    )
                }
            }
        }
    }
}
