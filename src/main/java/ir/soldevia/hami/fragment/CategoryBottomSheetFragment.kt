package ir.soldevia.hami.fragment

import app.callbacks.CategoryAdapter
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
import divider.ItemDecoration
import ir.soldevia.hami.model.User
import javax.inject.Inject
import sheet.SheetDialog
import app.ui.BaseBindingFragment
import ui.CategoryBottomSheetArgs
import app.chat.state.SelectionViewModel

@AndroidEntryPoint
class CategoryBottomSheetFragment :
    BaseBindingFragment<FragmentCategoryBottomSheetBinding>(FragmentCategoryBottomSheetBinding::inflate) {
    private val viewModel: SelectionViewModel by viewModels()

    private val args: CategoryBottomSheetArgs by navArgs()

    @Inject
    lateinit var user: User

    private lateinit var adapter: CategoryAdapter

    /**
     * Opened fully expanded; the flag set on the behavior applies before the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        behavior.K = false
        behavior.I(BottomSheetBehavior.STATE_EXPANDED)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(args.title)
        val toolbar: Toolbar? = this.toolbar
        toolbar?.setNavigationOnClickListener { dismiss() }
        // A LinkedHashSet keeps selection order with no duplicates; every selection change
        // triggers a reload.
        adapter = CategoryAdapter(
            LinkedHashSet(), "category", false, { v ->
                onSelectionChanged()
            })
        loadSelectionItems()
        viewModel.items.observe(getViewLifecycleOwner()) { updateItems(it) }
        // Any loading emission clears the loading state, whatever its value.
        viewModel.loading.observe(getViewLifecycleOwner()) { _ ->
                setLoadingState(false)
        }
        val rv: RecyclerView = binding.items.recyclerViewFull
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.addItemDecoration(ItemDecoration(requireContext()))
        rv.adapter = adapter
    }

    override fun onSelectionChanged() {
        setLoadingState(true)
        loadSelectionItems()
    }

    /**
     * Selections are cleared when the fragment is destroyed so the next sheet starts empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.selectedItems.value = emptyList()
    }

    /**
     * Requests items of the sheet's category, with the inquiry flag always "1".
     */
    private fun loadSelectionItems() {
        viewModel.loadItems(
            "category", "", mapOf(
                Pair("category_id", args.categoryId.toString()),
                Pair("inquiry", "1")
            )
        )
    }

    /**
     * The whole list is replaced and rebound each time; an empty result shows the empty view.
     */
    private fun updateItems(items: MutableList<*>) {
        val empty = items.isEmpty()
        loadingView?.visibility = View.GONE
        if (empty) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }

        val rv = adapter
        rv.items.clear()
        rv.items.addAll(items)
        rv.notifyDataSetChanged()
    }
}
