/*
 * Handles clicks for two buttons of the create-poll sheet, picked by mode. Mode 0 appends an empty
 * option to the PollViewModel held by the owner. Any other mode hands null to applyPollConfig on
 * the open sheet's fragment, if there is one, and then closes the sheet through the owner.
 */
package app.poll.ui;

// Moved whole out of src/main/java (not built): a decompiled copy of the click listeners of Stream ui-
// components' CreatePollDialogFragment (add an option; close the sheet), which the served library holds
// itself. Moved with PollViewModel.

import Pc.MutableStateFlow;

import android.view.View;

import app.callbacks2.CallbackDispatcher;

import java.util.LinkedHashMap;

import Q.SheetHolder;

import ui.poll.CreatePollFragment;

import U8.PollResultsFragment;

public final class PollOptionClickListener implements View.OnClickListener {

    /**
     * 0 adds an option; every other value closes the sheet.
     */
    public final int mode;
    public final ReactionsViewModel owner;

    public PollOptionClickListener(ReactionsViewModel reactionsViewModel, int i) {
        this.mode = i;
        this.owner = reactionsViewModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PollViewModel pollViewModel = this.owner.getPollViewModel();
                MutableStateFlow<LinkedHashMap<Integer, SelectedReaction>> mutableStateFlow = pollViewModel.options;
                // The new entry goes into a copy, so the flow's current map is never changed in
                // place and the flow receives a distinct map.
                LinkedHashMap linkedHashMap = new LinkedHashMap(mutableStateFlow.getValue());
                // Key and id are the current entry count. For example, a map holding 3 options
                // gets its new option under key 3, with empty text.
                int size = ((LinkedHashMap) mutableStateFlow.getValue()).size();
                linkedHashMap.put(size, new SelectedReaction(size, "", false));
                mutableStateFlow.updateState(null, linkedHashMap);
                break;
            default:
                ReactionsViewModel reactionsViewModel = this.owner;
                SheetHolder sheetHolder = reactionsViewModel.sheet;
                // With no sheet held, only closeSheet runs.
                if (sheetHolder != null) {
                    // Kind 3 reads the CreatePollFragment's binding; every other kind is treated
                    // as a PollResultsFragment and its dispatcher is read instead.
                    switch (sheetHolder.kind) {
                        case 3:
                            CallbackDispatcher callbackDispatcher = ((CreatePollFragment) sheetHolder.fragment).binding;
                            // A fragment whose dispatcher is null is skipped without error.
                            if (callbackDispatcher != null) {
                                callbackDispatcher.applyPollConfig(null);
                                break;
                            }
                            break;
                        default:
                            CallbackDispatcher callbackDispatcher2 = ((PollResultsFragment) sheetHolder.fragment).dispatcher;
                            if (callbackDispatcher2 != null) {
                                callbackDispatcher2.applyPollConfig(null);
                                break;
                            }
                            break;
                    }
                }
                // Runs on every close click, whether or not a sheet was held.
                reactionsViewModel.closeSheet(false, false);
                break;
        }
    }
}
