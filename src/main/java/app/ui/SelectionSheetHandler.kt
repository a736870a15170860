/*
 * Observer callback for the selection bottom sheet with two modes. Mode 0 handles the loading
 * resource. On success it restores an earlier selection by selecting its parent and, for
 * multi-select, re-adding chips; otherwise it shows the top-level items. On error it hides
 * progress and clears the loading state. Any other state shows loading and hides the bottom bar.
 * Other modes handle the list of selected items: they set the toolbar icon and show the first
 * item's children, falling back to the top-level items of the loaded data.
 */
package app.ui

import android.view.View
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import ir.soldevia.hami.model.SelectionContainer
import ir.soldevia.hami.model.SelectionItem
import ui.binding.FragmentSelectionBottomSheetBinding

class SelectionSheetHandler(
    private val fragment: SelectionBottomSheetFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val f = p1 as app.model.Resource<*>
                val p = fragment
                when (f) {
                    is app.model.Success -> {
                        p.hideProgressBar()
                        val container = f.data as SelectionContainer?
                        val list = container?.data ?: return
                        val parent =
                            list.firstNotNullOfOrNull { p.findSelectedParent(it) }
                        val ids = p.selectedIds
                        // Restoring needs both stored ids and a found parent; with no ids, as on a
                        // first open, the top-level items are shown instead.
                        if (ids.isNotEmpty() && parent != null) {
                            p.selectionViewModel.selectParent(parent)
                            if (p.args.multiSelect) {
                                // The selected ids are copied into a list and matched against the
                                // loaded items; each match gets a chip.
                                val items = SelectionBottomSheetFragment.collectSelectedItems(
                                    list,
                                    ids.toList()
                                )
                                items.forEach { p.addChip((p.binding as FragmentSelectionBottomSheetBinding).chips, it) }
                            }
                        } else {
                            // Only top-level items: no parent id, an empty one or the root id "0"
                            p.showItems(list.filter { item ->
                                item.parentId.isNullOrEmpty() || item.parentId == "0"
                            })
                        }
                    }
                    is app.model.Error -> {
                        p.hideProgressBar()
                        p.setLoadingState(false)
                    }
                    else -> {
                        p.setLoadingState(true)
                        (p.binding as FragmentSelectionBottomSheetBinding).bottomAppBar.visibility =
                            View.GONE
                    }
                }
            }
            else -> {
                val selected = p1 as List<SelectionItem>?
                val p = fragment
                // A null or empty selection gets the close icon, and any selection gets the back
                // arrow.
                p.toolbar?.navigationIcon = if (selected.isNullOrEmpty()) {
                    p.requireContext().getDrawable(R.drawable.ic_close_24)
                } else {
                    p.requireContext().getDrawable(R.drawable.ic_arrow_back_24)
                }
                val firstChildren =
                    if (selected.isNullOrEmpty()) null else selected.firstOrNull()?.children
                // Children are shown only when the first selected item has a non-empty child list.
                // Otherwise the loaded top-level items are shown, and nothing is shown if
                // selectionState or its data is null.
                if (!selected.isNullOrEmpty() && !firstChildren.isNullOrEmpty()) {
                    p.showItems(selected[0].children ?: emptyList())
                } else {
                    (p.selectionViewModel.selectionState.value as app.model.Resource<*>?)?.let { resource ->
                        (resource.data as SelectionContainer?)?.data?.let { list ->
                            p.showItems(
                                list.filter { item ->
                                    item.parentId.isNullOrEmpty() || item.parentId == "0"
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
