package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import ir.soldevia.hami.R;

/**
 * Binding of the selection sheet (layout fragment_selection_sheet): the item list, the bar of chosen
 * chips over the confirm button. Each view is bound under the names both of its users read:
 * SelectionBottomSheetFragment (btConfirm, chipNext, konfetti, fChips, includedList) and the item
 * toggle in callbacks.CallbackDispatcher kind 11 (confirmButton, selectedContainer, recyclerView,
 * chipGroup, selectedDivider).
 */
public final class SelectionSheetBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    /** The list (a direct child of the coordinator, so its margins make room for the chip bar). */
    @NonNull
    public final RecyclerView konfetti;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShopListBinding includedList;
    /** Bar of the chosen items' chips, shown in multiple choice once something is chosen. */
    @NonNull
    public final View chipNext;
    @NonNull
    public final View selectedContainer;
    @NonNull
    public final ChipGroup fChips;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final View selectedDivider;
    @NonNull
    public final MaterialButton btConfirm;
    @NonNull
    public final MaterialButton confirmButton;

    private SelectionSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
            @NonNull View chipBar, @NonNull ChipGroup chips, @NonNull View divider, @NonNull MaterialButton confirm) {
        this.rootView = rootView;
        this.konfetti = list;
        this.recyclerView = list;
        this.includedList = ShopListBinding.bind(list);
        this.chipNext = chipBar;
        this.selectedContainer = chipBar;
        this.fChips = chips;
        this.chipGroup = chips;
        this.selectedDivider = divider;
        this.btConfirm = confirm;
        this.confirmButton = confirm;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_selection_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionSheetBinding bind(@NonNull View rootView) {
        int id = R.id.selectionList;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            id = R.id.selectedChipsBar;
            View chipBar = ViewBindings.findChildViewById(rootView, id);
            if (chipBar != null) {
                id = R.id.selectedChips;
                ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
                if (chips != null) {
                    id = R.id.selectedDivider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.selectionConfirm;
                        MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
                        if (confirm != null) {
                            return new SelectionSheetBinding((CoordinatorLayout) rootView, list, chipBar, chips,
                                    divider, confirm);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
