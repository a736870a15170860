package app.callbacks

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.misc.MediaViewHolder
import ir.soldevia.hami.model.MediaModel

/**
 * State of a media feed that plays one video at a time: the single [playerView] is moved into the
 * container of the row in focus and covers that row's thumbnail once the video is ready. It also
 * keeps the selected rows and forwards row clicks.
 */
class VideoHolder(
    /** The player view shared by all rows. */
    val playerView: View?,
    private val itemClickListener: (MediaModel, Int) -> Unit,
) {
    /** Adapter position of the row in focus, or [RecyclerView.NO_POSITION] when none is. */
    var currentPosition: Int = RecyclerView.NO_POSITION

    /** Holder of the row in focus. */
    var currentItem: MediaViewHolder? = null

    /** Container in the focused row that receives [playerView]. */
    var playerContainer: ViewGroup? = null

    /** Thumbnail of the focused row, hidden once the player has faded in over it. */
    var thumbnailImage: ImageView? = null

    /** Whether [playerView] currently sits in [playerContainer]. */
    var isPlayerAdded: Boolean = false

    /** Selected rows, keyed by adapter position. */
    val selectedPositions: SparseBooleanArray = SparseBooleanArray()

    fun onItemClick(model: MediaModel, position: Int) {
        itemClickListener(model, position)
    }
}
