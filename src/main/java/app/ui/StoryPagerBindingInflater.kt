/*
 * Builds a MediaDetailBinding by hand. The layout is inflated unattached and optionally added to
 * the parent. Each child view is then looked up by id and passed to the binding constructor in
 * order. The viewers list is itself a ConstraintLayout whose own children make up a nested
 * FragmentFollowingBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R
import ui.binding.FragmentFollowingBinding
import ui.binding.MediaDetailBinding

/**
 * Inflates the media detail sheet shown over the story pager; every view is required and a
 * missing one throws with its resource name.
 */
object StoryPagerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MediaDetailBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MediaDetailBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and the ConstraintLayout cast below relies on that.
        val root = inflater.inflate(R.layout.fragment_media_detail, parent, false)
        if (attachToParent) {
            // If attachToParent is true, a null parent throws here.
            parent!!.addView(root)
        }
        // This view is both the root of the nested binding and the scope searched for its two
        // children.
        val viewersList = required<View>(root, R.id.viewersList)
        return MediaDetailBinding(
            root as ConstraintLayout,
            required<ImageView>(root, R.id.avatarImage),
            required<ImageView>(root, R.id.close),
            required<ImageView>(root, R.id.delete),
            required<ImageView>(root, R.id.download),
            required<ImageView>(root, R.id.save),
            required<MaterialButton>(root, R.id.create),
            required<LinearLayout>(root, R.id.ownerLayout),
            required<ImageView>(root, R.id.ownerIcon),
            required<TextView>(root, R.id.ownerText),
            required<LinearLayout>(root, R.id.viewersHeader),
            required<TextView>(root, R.id.visitorCountText),
            required<ProgressBar>(root, R.id.viewersProgress),
            FragmentFollowingBinding(
                viewersList as ConstraintLayout,
                required<LinearLayout>(viewersList, R.id.cliMessage),
                required(viewersList, R.id.recyclerView),
            ),
        )
    }

    /**
     * The search covers only the subtree under root. T is inferred at each call, so a view of
     * another class fails where the result is cast.
     */
    private fun <T : View> required(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
