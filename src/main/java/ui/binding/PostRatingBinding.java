package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the product ratings screen (layout activity_post_rating), built by
 * PostRatingActivity.createBinding: the average rating (shown on a button), the card holding the
 * ratings, the loading spinner, the list and the "from N ratings" text.
 */
public final class PostRatingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Despite its name, averageRatingText is a MaterialButton. The average is set on it with
     * setText.
     */
    public final MaterialButton averageRatingText;
    public final MaterialCardView contentLayout;
    public final ProgressLayoutBinding progressLayout;
    public final DualListBinding listLayout;
    public final MaterialTextView totalRatingText;

    /**
     * Stores the views as given. progressLayout and listLayout are nested bindings, so the spinner
     * and the list are reached through them.
     */
    public PostRatingBinding(ConstraintLayout rootView, MaterialButton averageRatingText, MaterialCardView contentLayout,
            ProgressLayoutBinding progressLayout, DualListBinding listLayout, MaterialTextView totalRatingText) {
        this.rootView = rootView;
        this.averageRatingText = averageRatingText;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.listLayout = listLayout;
        this.totalRatingText = totalRatingText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
