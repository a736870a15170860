package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of the selection sheet: chips of the chosen items, the list, the empty state and the done button.
 */
public final class FragmentSelectionBottomSheetBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialButton btnDone;
    public final ChipGroup chips;
    public final LinearLayout noContentGroup;
    public final DualListBinding rcvSelection;
    public final HorizontalScrollView scrollChips;
    /** The sheet's names for the same views: the confirm button, the chip group, the chip bar, the list part and its container. */
    public final MaterialButton btConfirm;
    public final ChipGroup fChips;
    public final HorizontalScrollView chipNext;
    public final DualListBinding includedList;
    public final View konfetti;
    /** The names the item toggle (callbacks.CallbackDispatcher kind 11) reads: the chip group, the chip bar, the confirm button, the divider above the chip bar and the list. */
    public final ChipGroup chipGroup;
    public final HorizontalScrollView selectedContainer;
    public final MaterialButton confirmButton;
    public final View selectedDivider;
    public final RecyclerView recyclerView;

    public FragmentSelectionBottomSheetBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton btnDone, ChipGroup chips, LinearLayout noContentGroup, DualListBinding rcvSelection, HorizontalScrollView scrollChips) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.btnDone = btnDone;
        this.chips = chips;
        this.noContentGroup = noContentGroup;
        this.rcvSelection = rcvSelection;
        this.scrollChips = scrollChips;
        // These names point at the same objects as the fields above. A change made through one
        // name shows under all of them.
        this.btConfirm = btnDone;
        this.fChips = chips;
        this.chipNext = scrollChips;
        this.includedList = rcvSelection;
        // konfetti is the list part's root view, not a separate view.
        this.konfetti = rcvSelection.getRoot();
        this.chipGroup = chips;
        this.selectedContainer = scrollChips;
        this.confirmButton = btnDone;
        // findViewById returns null when no view under rootView has this id, so selectedDivider
        // can be null.
        this.selectedDivider = rootView.findViewById(ir.soldevia.hami.R.id.selectedDivider);
        // Read from the nested binding once, at construction.
        this.recyclerView = rcvSelection.firstList;
    }

    public static FragmentSelectionBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates to SelectionBottomSheetBindingInflater with the same three arguments.
        return app.ui.SelectionBottomSheetBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
