package app.callbacks;

import android.view.View;

import ir.soldevia.hami.model.SelectionItem;

import kotlin.jvm.functions.Function2;

public final class SelectionClickListener implements View.OnClickListener {

    /** Adapter holding the selection mode and the selection callback. */
    public final SelectionListAdapter controller;

    /** Whether this row was selected before this click reached it. */
    public final boolean selected;

    /** Selectable item represented by this row. */
    public final SelectionItem item;

    /** Adapter position refreshed after a multi-select toggle. */
    public final int position;

    public SelectionClickListener(SelectionListAdapter controller, boolean selected, SelectionItem item, int position) {
        this.controller = controller;
        this.selected = selected;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SelectionListAdapter controller = this.controller;
        SelectionItem item = this.item;
        boolean multiSelect = controller.getSelectable();
        Function2 onSelectionChanged = controller.getOnItemClick();
        // Multi-select flips this row's earlier state and redraws only this row.
        if (multiSelect) {
            onSelectionChanged.invoke(item, Boolean.valueOf(!this.selected));
            controller.notifyItemChanged(this.position);
        } else {
            // Single select always reports true and redraws every row, so the rows that were
            // selected before can update too.
            onSelectionChanged.invoke(item, Boolean.TRUE);
            controller.notifyDataSetChanged();
        }
    }
}
