/*
 * Shows one image in the left frame of a split layout. imageUrl is loaded with Glide into an
 * ImageView created in code, which takes the transition name from the arguments when one is given.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import ui.binding.SplitFrameBinding

public class ImageTransitionFragment : BaseBindingFragment2<SplitFrameBinding>(PagerStoryInflater.INSTANCE) {
    /**
     * Must be set before onViewCreated, which reads it only once.
     */
    public var imageUrl: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = ImageView(activity)
        val transitionName = arguments?.getString("transitionName")
        if (!transitionName.isNullOrEmpty())
            image.transitionName = transitionName
        Glide.with(requireContext()).load(imageUrl).into(image)
        binding.leftFrame.addView(image)
    }
}
