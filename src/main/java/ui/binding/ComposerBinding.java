/*
 * Stands for several different layouts through one class: an int variant records which layout a
 * binding was built from, and each constructor maps that layout's views onto the generic rootView,
 * primaryView and secondaryView slots. getRoot uses the variant to cast rootView back to that
 * layout's root type, so the variant must match the real class of rootView or the cast throws
 * ClassCastException. inflate is the only factory here and builds the load-state row as variant 1.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import android.view.LayoutInflater;

import ir.soldevia.hami.R;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.getstream.chat.android.ui.feature.messages.list.internal.ScrollButtonView;
import androidx.viewbinding.ViewBinding;

public final class ComposerBinding implements ViewBinding {
    // Selects which layout this shared binding class stands for.
    public final int variant;
    public final ViewGroup rootView;
    public final View primaryView;
    public final View secondaryView;

    public ComposerBinding(ViewGroup rootView, View primaryView, View secondaryView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * Builds variant 10, which getRoot reaches through its default branch as a CardView; the list
     * argument is not stored.
     */
    public ComposerBinding(CardView rootView, RecyclerView selectionList, CardView selectionPanel, TextView selectionTitle) {
        this.variant = 10;
        this.rootView = rootView;
        this.primaryView = selectionPanel;
        this.secondaryView = selectionTitle;
    }

    public ComposerBinding(ConstraintLayout constraintLayout, ImageView imageView, EditText editText, ImageView imageView2) {
        this.variant = 8;
        this.rootView = constraintLayout;
        this.primaryView = imageView;
        this.secondaryView = editText;
    }

    /**
     * Variant 3 keeps the RecyclerView and the Toolbar; the AppCompatTextView argument is not
     * stored.
     */
    public ComposerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView, Toolbar toolbar) {
        this.variant = 3;
        this.rootView = constraintLayout;
        this.primaryView = recyclerView;
        this.secondaryView = toolbar;
    }

    /**
     * Variant 7 puts the TextView in primaryView and the FloatingActionButton in secondaryView,
     * the reverse of the argument order.
     */
    public ComposerBinding(ScrollButtonView scrollButtonView, FloatingActionButton floatingActionButton, TextView textView) {
        this.variant = 7;
        this.rootView = scrollButtonView;
        this.secondaryView = floatingActionButton;
        this.primaryView = textView;
    }

    @Override
    public final View getRoot() {
        // The branches differ only in the cast, which checks at run time that rootView has the
        // expected class; variants 0, 3, 8 and 9 all cast to ConstraintLayout. Any variant outside
        // 0 to 9, such as 10, falls to default and is treated as a CardView.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (FrameLayout) this.rootView;
            case 2:
                return (LinearLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            case 4:
                return (LinearLayout) this.rootView;
            case 5:
                return (LinearLayoutCompat) this.rootView;
            case 6:
                return (CardView) this.rootView;
            case 7:
                return (ScrollButtonView) this.rootView;
            case 8:
                return (ConstraintLayout) this.rootView;
            case 9:
                return (ConstraintLayout) this.rootView;
            default:
                return (CardView) this.rootView;
        }
    }

    /**
     * Inflates a list's load-state row (variant 1, a frame): the progress bar in primaryView and
     * the retry label in secondaryView.
     */
    public static ComposerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the row itself rather than the parent; when attachToParent
        // is true, the row is added to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_load_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ComposerBinding((FrameLayout) root, root.findViewById(R.id.load_progress), root.findViewById(R.id.load_retry), 1);
    }
}
