package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.R

/** A dialog listing cards: [adapter] fills its list. */
class CardsDialog(private val adapter: RecyclerView.Adapter<*>) : DialogFragment() {

    /**
     * attachToRoot is false because the fragment attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = view.findViewById(R.id.cards_list)
        // Set on every view creation; without a layout manager the list lays out and shows
        // nothing.
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }
}
