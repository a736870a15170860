package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.soldevia.hami.R

/**
 * The screen a tapped home category opens (ShopFragment): shows the category's title (arguments
 * [TITLE]) and its status ([STATUS]) when the server sent one; [ID] is the category's id and the
 * back-stack name the home screen opens it under.
 */
class AddressFragment : Fragment(R.layout.fragment_titled_screen) {

    companion object {
        const val ID = "id"
        const val TITLE = "title"
        const val STATUS = "status"

        /**
         * Null values are stored as null. A null title leaves the heading empty, and a null status
         * leaves the subtitle untouched.
         */
        fun newInstance(id: String?, title: CharSequence?, status: String?): AddressFragment =
            AddressFragment().apply {
                arguments = Bundle().apply {
                    putString(ID, id)
                    putCharSequence(TITLE, title)
                    putString(STATUS, status)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.showScreenTitle(arguments?.getCharSequence(TITLE))
        val status = arguments?.getString(STATUS)
        // An empty status counts as none. The subtitle then keeps the visibility the layout
        // declares.
        if (!status.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.screen_subtitle).apply {
                text = getString(R.string.address_status, status)
                visibility = View.VISIBLE
            }
        }
    }
}
