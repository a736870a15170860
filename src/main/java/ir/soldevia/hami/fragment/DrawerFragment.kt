package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ir.soldevia.hami.R

/** The screen the home menu's drawer item opens (ShopFragment): a plain screen titled with the menu's name. */
class DrawerFragment : Fragment(R.layout.fragment_titled_screen) {

    companion object {
        fun newInstance(): DrawerFragment = DrawerFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is a fixed string, so this screen needs no arguments.
        view.showScreenTitle(getString(R.string.home_menu))
    }
}
