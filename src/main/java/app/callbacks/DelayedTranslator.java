/*
 * Sets the offset when run rather than when built, so it reads the view positions as they are at
 * that moment; the view passed to the constructor is stored alongside the binding.
 */
package app.callbacks;

import android.view.View;

import app.compat.CompatHelper;

// Moves the binding's content view vertically relative to its anchor view.
public final class DelayedTranslator implements Runnable {
    public final int mode;
    public final View view;
    public final databinding.ChannelItemContentBinding state;

    public DelayedTranslator(View view, databinding.ChannelItemContentBinding channelItemContentBinding, int mode) {
        this.mode = mode;
        this.view = view;
        this.state = channelItemContentBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        databinding.ChannelItemContentBinding channelItemContentBinding = this.state;
        // Both modes set the same translation and differ only in the helper that computes the
        // centre-Y distance: mode 0 uses CompatHelper, any other value uses ViewOffsets.
        switch (this.mode) {
            case 0:
                View view = channelItemContentBinding.contentView;
                int panelState = ContentPanel.state;
                // Setting translationY replaces any earlier translation rather than adding to it,
                // so running again over an unchanged layout gives the same position.
                view.setTranslationY(CompatHelper.centerYDistance(view, channelItemContentBinding.anchorView));
                break;
            default:
                View view2 = channelItemContentBinding.contentView;
                int panelState2 = panels.ChannelPanel.state;
                view2.setTranslationY(util.ViewOffsets.centerYDistance(view2, channelItemContentBinding.anchorView));
                break;
        }
    }
}
