/*
 * Shows a fully expanded, non-draggable bottom sheet that lists the items of one category, fetched
 * through SelectionViewModel. The category id and title come from navigation arguments. Every load
 * asks the view model for "category" items with that id and inquiry set to 1. Success events
 * replace the adapter's items and toggle the empty text, every event clears the loading state, and
 * each selection change in the adapter starts a new load. On destroy the view model's selected
 * items are set to an empty list.
 */
package ir.soldevia.hami.fragment

import adapter.SelectionAdapter as CategoryAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentCategoryBottomSheetBinding
import androidx.recyclerview.widget.DividerItemDecoration as ItemDecoration
import app.event.Success
import ir.soldevia.hami.model.SelectionContainer
import app.ui.CategoryBottomSheetBindingInflater
import ir.soldevia.hami.model.User
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.ui.BaseBindingFragment
import ui.CategoryBottomSheetArgs
import app.chat.state.SelectionViewModel

@AndroidEntryPoint
class CategoryBottomSheetFragment :
    BaseBindingFragment<FragmentCategoryBottomSheetBinding>(CategoryBottomSheetBindingInflater) {
    val viewModel: SelectionViewModel by viewModels()

    private val args: CategoryBottomSheetArgs by navArgs()

    @Inject
    lateinit var user: User

    lateinit var adapter: CategoryAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class's dialog is not a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        // With dragging off and the state expanded, the sheet can't be swiped down or collapsed;
        // the toolbar's navigation button dismisses it.
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(args.title)
        val toolbar: Toolbar? = this.toolbar
        toolbar?.setNavigationOnClickListener { dismiss() }
        // The adapter starts with an empty set; its change callback ignores the view it receives
        // and always reloads.
        adapter = CategoryAdapter(
            LinkedHashSet(), "category", false, { v ->
                onSelectionChanged()
            })
        // The request starts before the observers are attached; LiveData still hands them its
        // latest value once they observe.
        loadSelectionItems()
        viewModel.events.observe(getViewLifecycleOwner()) {
            (it as? Success)?.let { s -> updateItems((s.payload as SelectionContainer).data.toMutableList()) }
        }
        // This second observer clears the loading state on every event, whether it succeeded or
        // not.
        viewModel.events.observe(getViewLifecycleOwner()) { _ ->
                setLoadingState(false)
        }
        val rv: RecyclerView = binding.items.firstList
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.addItemDecoration(ItemDecoration(requireContext(), ItemDecoration.VERTICAL))
        rv.adapter = adapter
    }

    fun onSelectionChanged() {
        setLoadingState(true)
        loadSelectionItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection is cleared whenever the fragment is destroyed, dismissal included.
        viewModel.selectedItemsLiveData.value = emptyList()
    }

    private fun loadSelectionItems() {
        viewModel.loadSelectionItems(
            "category", "", mapOf(
                Pair("category_id", args.categoryId.toString()),
                Pair("inquiry", "1")
            )
        )
    }

    private fun updateItems(items: MutableList<ir.soldevia.hami.model.SelectionItem>) {
        val empty = items.isEmpty()
        progressBar?.visibility = View.GONE
        if (empty) {
            emptyTextView?.visibility = View.VISIBLE
        } else {
            emptyTextView?.visibility = View.GONE
        }

        val rv = adapter
        // Clearing and adding replaces the whole list, and notifyDataSetChanged redraws every row
        // since no per-item changes are computed.
        rv.items.clear()
        rv.items.addAll(items)
        rv.notifyDataSetChanged()
    }
}
