package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CategoryModel

/**
 * A dialog listing a category's cards. The category goes into its arguments, so the list shows
 * again when the dialog is recreated.
 */
class CardsDialog() : DialogFragment() {

    /** The dialog for [adapter]'s category. */
    constructor(adapter: CategoryDialogAdapter) : this() {
        arguments = bundleOf("item" to adapter.item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = view.findViewById(R.id.cards_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = CategoryDialogAdapter(requireArguments().getSerializable("item") as CategoryModel)
    }
}
