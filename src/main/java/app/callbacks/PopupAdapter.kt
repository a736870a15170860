/*
 * Supplies popup menu rows from PopupModel entries and reuses a recycled row when one is given.
 * Disabled entries are drawn at half opacity and made non-interactive.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.model.PopupModel

class PopupAdapter(val activity: MainActivity, val popupItems: ArrayList<PopupModel>) : ArrayAdapter<PopupModel>(activity, R.layout.layout_popup_menu_item, popupItems) {

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView
            ?: (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_popup_menu_item, null)
        val model = popupItems[pos]
        view.alpha = if (model.enabled) 1f else .5f
        view.isEnabled = model.enabled
        // Each part is optional, so a row layout that lacks one simply skips it.
        val titleText: TextView? = view.findViewById(R.id.tvTitle)
        val badgeView: View? = view.findViewById(R.id.tvBadge)
        val dividerView: View? = view.findViewById(R.id.vDivider)
        // title holds a string resource id, which is resolved through the activity.
        titleText?.text = activity.getString(model.title)
        // GONE removes the badge and divider from the layout instead of only hiding them.
        badgeView?.visibility = if (model.badge) View.VISIBLE else View.GONE
        dividerView?.visibility = if (model.divider) View.VISIBLE else View.GONE
        return view
    }
}
