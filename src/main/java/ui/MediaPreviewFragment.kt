package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SavedMediaModel

/**
 * Full-size preview of a saved collection ([media]): its cover image and name over the list it
 * was opened from. A tap anywhere closes it (the caller adds it to the back stack).
 */
class MediaPreviewFragment : Fragment() {

    /** Its name and cover go into the arguments, so they show again when the preview is recreated. */
    var media: SavedMediaModel? = null
        set(value) {
            field = value
            arguments = bundleOf("name" to value?.name, "image" to value?.image)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_media_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image: ImageView = view.findViewById(R.id.previewImage)
        val title: TextView = view.findViewById(R.id.previewTitle)
        title.text = arguments?.getString("name")
        Glide.with(this).load(arguments?.getString("image")).into(image)
        view.setOnClickListener { parentFragmentManager.popBackStack() }
    }
}
