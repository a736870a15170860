/*
 * Holds the follow options sheet's views: the follow row, the unfollow text and the toolbar title.
 * They are stored as passed, and getRoot returns the linear layout root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the follow options sheet: the follow and unfollow rows and the toolbar title.
 */
public final class FragmentFollowOptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View followOption;
    public final TextView optionToolBarText;
    public final TextView unFollow;

    /**
     * followOption is typed only as View, so callers can set clicks or visibility on it but no
     * text.
     */
    public FragmentFollowOptionBinding(LinearLayout rootView, View followOption, TextView optionToolBarText, TextView unFollow) {
        this.rootView = rootView;
        this.followOption = followOption;
        this.optionToolBarText = optionToolBarText;
        this.unFollow = unFollow;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
