package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.MediaBindingInflater;

/**
 * Binding of the media list: the app bar and the media list in a refresh layout.
 */
public final class FragmentMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ButtonBarBinding appBar;
    public final RecyclerView rvMedia;

    /**
     * appBar is the included bar's own binding rather than a view. rootView is what getRoot
     * returns.
     */
    public FragmentMediaBinding(ConstraintLayout rootView, ButtonBarBinding appBar, RecyclerView rvMedia) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.rvMedia = rvMedia;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /** Inflates the media layout (see MediaBindingInflater), adding it to parent when attachToParent is set. */
    public static FragmentMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the inflater returns any other binding type.
        return (FragmentMediaBinding) MediaBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
