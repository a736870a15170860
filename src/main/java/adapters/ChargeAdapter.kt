package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.chat.state.MediaViewModel
import coil3.load
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import kotlinx.coroutines.launch

/**
 * Footer grid of the archive screen: the archived posts that the host fragment's MediaViewModel
 * loaded (its archivedList), as thumbnails; a tap hands the post to [onClick].
 */
class ChargeAdapter(private val onClick: (MediaModel) -> Unit) :
    RecyclerView.Adapter<ChargeAdapter.ThumbHolder>() {

    private val items = ArrayList<MediaModel>()

    class ThumbHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.archiveThumb)
    }

    /** Shows [list] in place of the current posts. */
    fun submit(list: List<MediaModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The host's own MediaViewModel (same store and key as its `by viewModels()`).
        val host = runCatching { FragmentManager.findFragment<Fragment>(recyclerView) }.getOrNull() ?: return
        val viewModel = ViewModelProvider(
            host.viewModelStore,
            host.defaultViewModelProviderFactory,
            host.defaultViewModelCreationExtras
        )[MediaViewModel::class.java]
        // Collection follows the view's lifecycle, not the fragment's, so it ends when the view is
        // destroyed.
        val owner = host.viewLifecycleOwner
        owner.lifecycleScope.launch {
            // The collect stops below STARTED and restarts each time the view starts again, which
            // resubmits the latest list.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null list shows as an empty grid.
                viewModel.archivedList.collect { list -> submit(list.orEmpty()) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder =
        ThumbHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_archive_media, parent, false))

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        val media = items[position]
        holder.image.load(media.thumbnail ?: media.image)
        holder.itemView.setOnClickListener { onClick(media) }
    }

    override fun getItemCount(): Int = items.size
}
