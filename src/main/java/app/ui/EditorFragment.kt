/*
 * Shows the photo editor's tool choices as a horizontal list: once the view exists, it builds a
 * fixed list of EditorItem entries, wraps them in a SelectorAdapter and attaches that adapter to
 * the binding's recycler view. The hosting activity is handed to the adapter as its click
 * callback.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SelectorAdapter
import app.misc.EditorHost
import ir.soldevia.hami.R
import ir.soldevia.hami.model.EditorItem
import ui.binding.FragmentPhotoEditBinding as EditorBinding

class EditorFragment : BaseBindingFragment<EditorBinding>(
    PhotoEditBindingInflater
) {
    /**
     * Set only in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SelectorAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Horizontal and not reversed, so items are laid out in list order along the row.
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // Nine entries, each pairing a string resource id with an icon drawable; their order here
        // is the order passed to the adapter.
        val editorItems = arrayListOf(
            EditorItem(
                id = R.string.crop,
                resId = R.drawable.ic_crop
            ),
            EditorItem(
                id = R.string.mirror,
                resId = R.drawable.ic_filp
            ),
            EditorItem(
                id = R.string.brightness,
                resId = R.drawable.ic_brightness
            ),
            EditorItem(
                id = R.string.filter,
                resId = R.drawable.ic_filter
            ),
            EditorItem(
                id = R.string.contrast,
                resId = R.drawable.ic_contrast
            ),
            EditorItem(
                id = R.string.saturation,
                resId = R.drawable.ic_saturation
            ),
            EditorItem(
                id = R.string.rotate,
                resId = R.drawable.ic_rotate
            ),
            EditorItem(
                id = R.string.sticker,
                resId = R.drawable.ic_icons
            ),
            EditorItem(
                id = R.string.pen,
                resId = R.drawable.ic_brush
            )
        )

        // requireActivity() throws if the fragment is not attached, and an activity that does not
        // implement EditorHost fails the cast with a ClassCastException.
        adapter = SelectorAdapter(
            context = requireActivity(),
            items = editorItems,
            clickCallback = activity as EditorHost?
        )

        binding.recyclerView.adapter = adapter
    }
}
