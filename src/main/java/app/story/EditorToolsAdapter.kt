/*
 * Shows the story editor's tools as a fixed list of six rows, each with an icon and a label from
 * an [EditorTool]. A tap on a row hands this adapter and the row's holder to the shared click
 * dispatcher.
 */
package app.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AvatarHolder
import app.tools.ToolType
import app.ui.reactions.DispatchClickListener
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity

/**
 * The story editor's tool row. A tap on a tool reaches DispatchClickListener kind 5 with this
 * adapter and the row's holder, which switches on the tool's [EditorTool.toolType] in [activity].
 */
class EditorToolsAdapter(val activity: CreateStoryActivity) : RecyclerView.Adapter<AvatarHolder>() {

    /**
     * Rows appear in this order, and each entry pairs a label string, an icon drawable and the
     * ToolType that the tap works with.
     */
    val entries: List<EditorTool> = listOf(
        EditorTool(R.string.tool_text, R.drawable.ic_tool_text, ToolType.TEXT),
        EditorTool(R.string.tool_brush, R.drawable.ic_tool_brush, ToolType.ERASER),
        EditorTool(R.string.tool_filter, R.drawable.ic_tool_filter, ToolType.SHAPE),
        EditorTool(R.string.tool_sticker, R.drawable.ic_tool_sticker, ToolType.GALLERY),
        EditorTool(R.string.tool_emoji, R.drawable.ic_tool_emoji, ToolType.CAMERA),
        EditorTool(R.string.tool_original, R.drawable.ic_tool_original, ToolType.IMAGE),
    )

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_editor, parent, false)
        val holder = AvatarHolder(row)
        holder.avatar = row.findViewById(R.id._imgIcon)
        // INVISIBLE rather than GONE, so the hidden indicator still takes its space and rows keep
        // the same layout.
        row.findViewById<View>(R.id._imgIndicator).visibility = View.INVISIBLE
        // The listener is made once per holder and gets the holder rather than a position, because
        // a holder is rebound to other rows as the list scrolls.
        row.setOnClickListener(DispatchClickListener(5, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        val tool = entries[position]
        holder.avatar.setImageResource(tool.icon)
        // The holder keeps only the icon view, so the label is looked up by id on each bind, and
        // setText with an Int resolves the string resource.
        holder.itemView.findViewById<TextView>(R.id._tvName).setText(tool.name)
    }
}
