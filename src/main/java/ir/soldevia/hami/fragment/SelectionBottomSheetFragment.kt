/*
 * Shows a non-draggable bottom sheet that lists selectable items and hands the chosen ones back to
 * the previous destination. The items are fetched through an activity-scoped SelectionViewModel
 * using the navigation arguments' type, path and query data. One mutable id set, seeded from
 * args.selected, is shared with SelectionAdapter, so list toggles, chip removals and result
 * building all read and write the same state. In multiple mode each toggle republishes the
 * selected items, and the selectedItems observer rebuilds the chips and button states; in single
 * mode a toggle submits at once.
 */
package ir.soldevia.hami.fragment

import adapter.SelectionAdapter
import ui.binding.FragmentSelectionBottomSheetBinding
import app.list.ListSpacingDecoration as SpacingItemDecoration
import app.ui.BaseBindingFragment
import app.ui.SelectionBottomSheetFragmentArgs
import app.misc.setPreviousResult
import app.chat.state.SelectionViewModel
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem
import app.selection.data
import app.selection.recycler

class SelectionBottomSheetFragment : BaseBindingFragment<FragmentSelectionBottomSheetBinding>(FragmentSelectionBottomSheetBinding::inflate) {

    override fun isBottomSheet(): Boolean
        = true

    override val hasToolbar: Boolean
        get() = true

    override fun hasToolbar(): Boolean = hasToolbar

    /**
     * Activity-scoped, so loaded items and the published selection outlive this sheet, which is
     * why onDestroy resets the selection.
     */
    private val selectionViewModel: SelectionViewModel by activityViewModels()

    val args: SelectionBottomSheetFragmentArgs by navArgs()

    /**
     * Retry path: shows the loading state and requests the items again with the same navigation
     * arguments.
     */
    override fun showLoading() {
        setLoadingState(true)
        loadSelection()
    }

    /**
     * The same set instance is handed to SelectionAdapter, so the adapter's toggles and this
     * fragment's chip removals change one shared set; onViewCreated refills it from args.selected.
     */
    val selectedIds = mutableSetOf<String>()

    /**
     * Assigned in onViewCreated before any observer is registered; showItems, the chip close
     * handler and the observers all read it.
     */
    private lateinit var adapter: SelectionAdapter

    /** The list's adapter, as the item toggle (callbacks.CallbackDispatcher kind 11) reads it. */
    val selectionAdapter: SelectionAdapter
        get() = adapter

    private fun loadSelection() {
        // A missing query becomes an empty map, so the request always receives a data map.
        selectionViewModel.loadSelectionItems(
            type = args.type,
            path = args.path,
            data = args.query?.data ?: emptyMap(),
        )
    }

    /**
     * Inflates with a null parent and adds the chip at index childCount - 1, just before the
     * group's current last child. On an empty group that index is -1, which ViewGroup.addView
     * treats as append.
     */
    fun addChip(
        chipGroup: ChipGroup,
        item: SelectionItem,
    ) {
        val chip =
            layoutInflater
                .inflate(
                    R.layout.item_input_chip,
                    null,
                    false,
                ) as Chip
        chip.text = item.name
        chip.typeface =
            ResourcesCompat.getFont(
                requireContext(),
                R.font.samim,
            )
        chipGroup.addView(
            chip,
            chipGroup.childCount - 1,
        )
        // Removing a chip also drops its id and republishes the selection. Only ids still found
        // in the adapter's current item tree, children included, survive the mapping.
        chip.setOnCloseIconClickListener {
            chipGroup.removeView(chip)
            selectedIds.remove(item.id)
            selectionViewModel.selectedItemsLiveData.value =
                adapter.items.collectSelectedItems(selectedIds.toList())
        }
    }

    /**
     * Replaces the adapter's whole list with the new items and redraws every row. It then syncs
     * the confirm button, the next chip, the chip row and the konfetti bottom margin with the
     * current selection.
     */
    private fun showItems(
        items: List<SelectionItem>,
    ) {
        val isEmpty = items.isEmpty()

        // Any delivered list, empty or not, hides the retry layout; emptiness only decides whether
        // the empty text shows.
        retryLayout?.visibility = View.GONE

        if (isEmpty) {
            emptyTextView?.visibility = View.VISIBLE
        } else {
            emptyTextView?.visibility = View.GONE
        }

        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()

        with(binding) {
            btConfirm.isEnabled = selectedIds.isNotEmpty()
            chipNext.isVisible = args.multiple && selectedIds.isNotEmpty()
            // The konfetti bottom margin follows chipNext: _48sdp while the chip shows, 0
            // otherwise. For example, multiple mode with one selected id shows the chip and
            // applies the margin, while single mode never does.
            val params = konfetti.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                if (chipNext.isVisible) konfetti.resources.getDimensionPixelSize(R.dimen._48sdp) else 0,
            )
            fChips.isVisible = args.multiple && selectedIds.isNotEmpty()
        }
    }

    private fun findSelectedParent(item: SelectionItem): SelectionItem? {
        item.children?.forEach { child ->
            if (child.id in selectedIds) return item
            findSelectedParent(child)?.let { return it }
        }
        return null
    }

    /**
     * Builds the result from the view model's current items rather than the adapter's copy; with
     * no loaded data the selection is empty. Items come out in tree order, not in the order they
     * were tapped.
     */
    private fun submitResult() {
        val selectedItems =
            selectionViewModel.events.value?.data
                ?.data
                ?.collectSelectedItems(selectedIds.toList()) ?: emptyList()

        // Sends back type and path with the selected ids, their names joined by the default
        // comma-and-space separator, and the first item's extra (null when nothing is selected).
        // For example, names Red and Blue give the value Red, Blue. The sheet is popped only after
        // the result is set.
        setPreviousResult(
            bundleOf(
                "type" to args.type,
                "path" to args.path,
                "selected" to selectedItems.map { it.id },
                "values" to
                    selectedItems.joinToString(
                        transform = SelectionItem::name,
                    ),
                "extra" to
                    selectedItems.firstOrNull()?.extra,
            ),
            "selected_items",
        )

        findNavController().popBackStack()
    }

    /** Sends the selection back (the item toggle's single-select tap). */
    fun sendResult() = submitResult()

    /**
     * Clears the activity-scoped selection so a later sheet does not start with this sheet's
     * chips.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectionViewModel.selectedItemsLiveData.value = emptyList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(args.title)

        toolbar?.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Clearing first means a recreated view starts again from args.selected, dropping toggles
        // made before the recreation.
        selectedIds.clear()
        selectedIds.addAll(
            elements = args.selected ?: emptyArray(),
        )

        // Runs after a row toggle. In multiple mode it republishes the selection found in the view
        // model's items; in single mode it returns the result and closes the sheet.
        adapter =
            SelectionAdapter(
                selectedIds,
                args.type,
                args.multiple,
            ) { _ ->
                if (args.multiple) {
                    selectionViewModel.selectedItemsLiveData.value =
                        (selectionViewModel.events.value?.data?.data ?: emptyList())
                            .collectSelectedItems(selectedIds.toList())
                } else {
                    submitResult()
                }
            }

        loadSelection()

        // Resources without nested data leave the list as it is; only delivered items reach
        // showItems.
        selectionViewModel.events
            .observe(viewLifecycleOwner) { resource ->
                resource.data?.data?.let { items ->
                    showItems(items)
                }
            }

        // Rebuilds every chip from scratch on each emission and redraws the list so each row's
        // check state matches the selection.
        selectionViewModel.selectedItems
            .observe(viewLifecycleOwner) { items ->
                adapter.notifyDataSetChanged()

                with(binding) {
                    fChips.removeAllViews()

                    items.forEach { item ->
                        addChip(fChips, item)
                    }

                    btConfirm.isEnabled = selectedIds.isNotEmpty()
                    chipNext.isVisible = args.multiple && selectedIds.isNotEmpty()
                    val params = konfetti.layoutParams as CoordinatorLayout.LayoutParams
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        if (chipNext.isVisible) konfetti.resources.getDimensionPixelSize(R.dimen._48sdp) else 0,
                    )
                    fChips.isVisible = args.multiple && selectedIds.isNotEmpty()
                }
            }

        binding.includedList.recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(requireContext()))
            adapter = this@SelectionBottomSheetFragment.adapter
        }

        // Looks only at top-level items. If no top-level item is selected, or the first selected
        // one has no children, the result is sent; otherwise the sheet navigates up without a
        // result. For example, with top-level A (children B, C) selected, confirm returns without
        // sending.
        binding.btConfirm.setOnClickListener {
            if (adapter.items.find { it.id in selectedIds }?.children.isNullOrEmpty()) {
                submitResult()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Dragging is turned off and the sheet opens fully expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    companion object {
        /**
         * Pre-order walk: a selected item comes before its selected descendants, and the order
         * follows the tree, not selectedIds. For example, tree [A(children B, C)] with ids [C, A]
         * gives [A, C]. A null children list counts as empty.
         */
        private fun List<SelectionItem>.collectSelectedItems(selectedIds: List<String>): List<SelectionItem> =
            this.flatMap { item ->
                buildList {
                    if (item.id in selectedIds) {
                        add(element = item)
                    }
                    addAll(
                        elements = (item.children ?: emptyList()).collectSelectedItems(selectedIds),
                    )
                }
            }
    }
}
