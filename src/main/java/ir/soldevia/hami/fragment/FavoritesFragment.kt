package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ir.soldevia.hami.R

/**
 * The screen a tapped home banner opens (ShopFragment.bindSlide): shows the banner's title
 * (arguments AddressFragment.TITLE), or the screen's own name when the banner has none.
 */
class FavoritesFragment : Fragment(R.layout.fragment_titled_screen) {

    companion object {
        fun newInstance(title: String?): FavoritesFragment =
            FavoritesFragment().apply {
                // Stored as a String but read back with getCharSequence under the same key.
                arguments = Bundle().apply { putString(AddressFragment.TITLE, title) }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getCharSequence(AddressFragment.TITLE)
        // This covers both a missing argument and a banner whose title is empty.
        view.showScreenTitle(if (title.isNullOrEmpty()) getString(R.string.favorites_title) else title)
    }
}
