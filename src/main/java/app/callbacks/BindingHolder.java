package app.callbacks;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.binding.ComposerBinding;

// Holder whose item view is the binding's root layout.
public final class BindingHolder extends recycler.BaseViewHolder {

    public final ComposerBinding binding;

    public BindingHolder(ComposerBinding binding) {
        // The cast requires the binding's root view to be a ConstraintLayout.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
