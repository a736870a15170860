/*
 * Enables the profile screen's pull-to-refresh only while position 0 is selected.
 */
package app.ui;

import app.listeners.SelectionListener;
import ir.soldevia.hami.fragment.RepProfileFragment;

import ui.binding.RepProfileBinding;

public final class RepProfileSwitchListener implements SelectionListener {
    public final RepProfileFragment fragment;

    public RepProfileSwitchListener(RepProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int position) {
        var binding = (RepProfileBinding) fragment.getBinding();
        // For example, position 0 enables refreshing and position 2 disables it.
        boolean enabled = position == 0;
        binding.refreshLayout.setEnabled(enabled);
    }
}
