/*
 * Drives three different lists with one adapter: colour swatches, saved media collections and
 * editor tools, with the mode fixed by the constructor that is used. Three untyped fields hold
 * different objects in each mode, and every count, create and bind step branches on state and
 * casts them back. Colour taps go through a listener built with code 4 and the holder, and saved
 * media taps through one built with code 3 and the model. Editor taps go through
 * EditorItemClickListener with the row position, and the properties expose the fields under
 * mode-specific names.
 */
package app.callbacks

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.reactions.DispatchClickListener as HolderClickListener
import app.misc.EditorHost
import app.ui.MoveToCollectionFragment
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.EditorItem
import ir.soldevia.hami.model.SavedMediaModel

class SelectorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Context, color list or hosting activity, depending on the state
    private val primary: Any?
    // Fragment, layout inflater or editor items, depending on the state
    private var secondary: Any?
    // Saved media list or editor host, depending on the state
    private var extra: Any?
    private val state: Int

    /** Told the colour picked in colours mode. */
    var positionListener: PositionListener? = null

    /** [positionListener] as a Kotlin function (the text editor sets it this way). */
    var onColorPickerClickListener: ((Int) -> Unit)?
        get() = positionListener?.let { listener -> { color: Int -> listener.onPositionChanged(color) } }
        set(value) {
            // Wraps the function in a PositionListener, and setting null clears it. The getter
            // builds a new wrapper on each read, so it never returns the function object that was
            // set.
            positionListener = value?.let { function -> PositionListener { color -> function(color) } }
        }

    /** The editor host told about tapped tools in editor mode (null in the other modes). */
    val clickCallback: EditorHost?
        get() = if (state == STATE_EDITOR) extra as EditorHost? else null

    /** The colour list in colours mode (a row's position indexes it). */
    val positions: Any?
        get() = primary

    /** The sheet the saved-media list belongs to (MoveToCollectionFragment) in saved media mode. */
    val host: Any?
        get() = secondary

    /** The saved collections shown in saved media mode; rows appear once this is set. */
    var mediaItems: List<SavedMediaModel>?
        get() = extra as List<SavedMediaModel>?
        set(value) {
            // This only stores the list and makes no notify call, so rows already drawn change
            // only when the adapter is notified.
            extra = value
        }

    /**
     * These values are only compared against state, and their numeric order has no other meaning
     * in this class.
     */
    companion object {
        const val STATE_COLORS = 1
        const val STATE_SAVED_MEDIA = 0
        const val STATE_EDITOR = 2
    }

    constructor(ctx: Context) {
        // Twelve colour resources are resolved once here, and a row's position indexes this list.
        // The inflater is kept in secondary for creating rows.
        state = STATE_COLORS
        val modifyColors = ArrayList<Int>()
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color1))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color2))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color3))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color4))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color5))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color6))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color7))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color8))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color9))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color10))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color11))
        modifyColors.add(ContextCompat.getColor(ctx, R.color.color12))
        primary = modifyColors
        secondary = LayoutInflater.from(ctx)
        extra = null
    }

    constructor(
        activity: Context,
        parent: MoveToCollectionFragment
    ) {
        // extra starts out null, so the list has no rows until mediaItems is set.
        state = STATE_SAVED_MEDIA
        this.primary = activity
        this.secondary = parent
        this.extra = null
    }

    constructor(
        activity: androidx.fragment.app.FragmentActivity,
        modifyColors: ArrayList<EditorItem>,
        parent: EditorHost
    ) {
        // After this constructor, clickCallback is never null.
        state = STATE_EDITOR
        this.primary = activity
        this.secondary = modifyColors
        this.extra = parent
    }

    override fun getItemCount() = when (state) {
        // A null saved list counts as 0 rows, and the colour and editor lists are never null in
        // their modes.
        STATE_SAVED_MEDIA -> (extra as List<*>?)?.size ?: 0
        STATE_COLORS -> (primary as ArrayList<*>).size
        else -> (secondary as ArrayList<*>).size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (state) {
            // Saved media and editor rows inflate from the parent's context, while colour rows use
            // the cached inflater.
            STATE_SAVED_MEDIA -> SavedMediaViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_select_media, parent, false)
            ).apply {
                mediaFrame = itemView.findViewById(R.id._frmlMedia)
                mediaImage = itemView.findViewById(R.id._imgMedia)
                maskImage = itemView.findViewById(R.id._imgMediaMask)
                nameText = itemView.findViewById(R.id._tvName)
            }
            STATE_COLORS -> ColorViewHolder(
                (secondary as LayoutInflater).inflate(R.layout.recycler_item_color,parent,false)
            ).apply {
                colorView = itemView.findViewById(R.id._frmlColor)
                // The colour click listener is attached once per holder and is given the holder
                // itself rather than a position.
                itemView.setOnClickListener(HolderClickListener(4, this@SelectorAdapter, this))
            }
            else -> EditorItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_editor, parent, false)
            ).apply {
                nameText = itemView.findViewById(R.id._tvName)
                iconImage = itemView.findViewById(R.id._imgIcon)
                indicatorImage = itemView.findViewById(R.id._imgIndicator)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (state) {
            STATE_SAVED_MEDIA -> {
                // The non-null assertion holds because a null list yields no rows to bind.
                val model = (extra as List<*>?)!![position] as SavedMediaModel
                val viewHolder = holder as SavedMediaViewHolder
                Glide.with(primary as Context)
                    .load(model.image)
                    .centerCrop()
                    .into(viewHolder.mediaImage)
                viewHolder.nameText.text = model.name
                // The mask marks a selected collection.
                viewHolder.maskImage.visibility = if (model.isSelected) View.VISIBLE else View.GONE
                // Rebuilt on each bind because a recycled frame may now show a different model.
                viewHolder.mediaFrame.setOnClickListener(HolderClickListener(3,this,model))
            }
            STATE_COLORS -> {
                val viewHolder = holder as ColorViewHolder
                // The list is read through a star type, so each entry is cast to Number before
                // use.
                val color = ((primary as ArrayList<*>)[position] as Number).toInt()
                viewHolder.colorView.apply {
                    visibility = View.VISIBLE
                    // A 20-pixel coloured oval is layered with a 3-pixel white oval. The white one
                    // comes first in the array, so it is drawn beneath the coloured one.
                    val shape = ShapeDrawable(OvalShape())
                    shape.intrinsicHeight = 20
                    shape.intrinsicWidth = 20
                    shape.bounds = Rect(0, 0, 20, 20)
                    shape.paint.color = color
                    val x = ShapeDrawable(OvalShape())
                    x.intrinsicHeight = 3
                    x.intrinsicWidth = 3
                    x.bounds = Rect(0, 0, 3, 3)
                    x.paint.color = Color.WHITE
                    x.setPadding(3,3,3,3)
                    background = LayerDrawable(arrayOf<Drawable>(x,shape))
                }
            }
            else -> {
                val model = (secondary as ArrayList<*>)[position] as EditorItem
                val viewHolder = holder as EditorItemViewHolder
                viewHolder.nameText.setText(model.name)
                viewHolder.iconImage.setImageResource(model.image)
                // The indicator shows only when the tool's value is not 0, and INVISIBLE keeps its
                // space in the layout.
                viewHolder.indicatorImage.visibility = if (model.value == 0) View.INVISIBLE else View.VISIBLE
                // The listener captures the position the row was bound at, and updateItem rebinds
                // the row so a fresh listener replaces it.
                holder.itemView.setOnClickListener(EditorItemClickListener(position,this,model))
            }
        }
    }

    /**
     * Editor mode with named arguments (EditorFragment): the host may be missing, in which case
     * taps on the tools are not reported.
     */
    constructor(
        context: Context,
        items: ArrayList<EditorItem>,
        clickCallback: EditorHost?
    ) {
        // Unlike the FragmentActivity form, this accepts any Context and a null host, in which
        // case clickCallback returns null.
        state = STATE_EDITOR
        this.primary = context
        this.secondary = items
        this.extra = clickCallback
    }

    /** The tools shown in editor mode (FilterAdjustFragment writes an edited item back into it). */
    @Suppress("UNCHECKED_CAST")
    val items: ArrayList<EditorItem>
        get() = secondary as ArrayList<EditorItem>

    /** [items] under the name PhotoRotateFragment reads. */
    val editorItems: ArrayList<EditorItem>
        get() = items

    /** Rebinds the tool row at [index] after its item changed. */
    fun updateItem(index: Int) {
        // Only this row is rebound, so the index must be the item's position in items.
        notifyItemChanged(index)
    }
}
