package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentSavedMediaBinding
import ir.soldevia.hami.R

/**
 * Inflates a new [FragmentSavedMediaBinding]. The inflated root is added to
 * the container only when attachToParent is true.
 */
object SavedMediaBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSavedMediaBinding {
    override operator fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentSavedMediaBinding {
        // The view is inflated detached so that attaching stays under the flag below; bind() then
        // needs only the root.
        val root = inflater.inflate(R.layout.fragment_saved_media, container, false)
        if (attachToParent) {
            // A true flag with a null container throws here, so callers must pass a container
            // whenever they ask to attach.
            container!!.addView(root)
        }
        return FragmentSavedMediaBinding.bind(root)
    }
}
