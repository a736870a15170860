/*
 * Inflates and binds the add-to-story sheet's layout and exposes its input field, story list,
 * media preview and two buttons. inflate creates the view without attaching it, adds it to the
 * parent only on request, and then calls bind. bind looks up seven children inside nested null
 * checks and builds the binding only when all of them are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.soldevia.hami.R;

/** Binding of the add-to-story sheet (layout fragment_story_media). */
public final class StoryMediaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout descriptionLayout;
    public final EditText nameInput;
    public final RecyclerView storyList;
    public final FrameLayout mediaLayout;
    public final ImageView previewImage;
    /**
     * Found under R.id.tvShare, while secondaryButton is found under R.id.closeStory, so these
     * field names do not match the layout ids.
     */
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    private StoryMediaBinding(LinearLayout rootView, TextInputLayout descriptionLayout, EditText nameInput,
            RecyclerView storyList, FrameLayout mediaLayout, ImageView previewImage,
            MaterialButton primaryButton, MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.descriptionLayout = descriptionLayout;
        this.nameInput = nameInput;
        this.storyList = storyList;
        this.mediaLayout = mediaLayout;
        this.previewImage = previewImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here. When attachToParent is true, parent must
        // not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_story_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_story_media; throws naming the first view it cannot find. */
    @NonNull
    public static StoryMediaBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the throw at the end reports whichever id was
        // being searched when a lookup came back null.
        int id = R.id.descriptionLayout;
        TextInputLayout descriptionLayout = ViewBindings.findChildViewById(view, id);
        if (descriptionLayout != null) {
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(view, id);
            if (nameInput != null) {
                id = R.id.storyList;
                RecyclerView storyList = ViewBindings.findChildViewById(view, id);
                if (storyList != null) {
                    id = R.id.mediaLayout;
                    FrameLayout mediaLayout = ViewBindings.findChildViewById(view, id);
                    if (mediaLayout != null) {
                        id = R.id.previewImage;
                        ImageView previewImage = ViewBindings.findChildViewById(view, id);
                        if (previewImage != null) {
                            // findChildViewById returns whatever type is asked for, so the
                            // assignment checks the type. A view under tvShare that is not a
                            // MaterialButton throws ClassCastException instead of the missing-view
                            // exception.
                            id = R.id.tvShare;
                            MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
                            if (primaryButton != null) {
                                id = R.id.closeStory;
                                MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
                                if (secondaryButton != null) {
                                    // The root is cast to LinearLayout, so binding a view whose
                                    // root is another type throws ClassCastException.
                                    return new StoryMediaBinding((LinearLayout) view, descriptionLayout, nameInput,
                                            storyList, mediaLayout, previewImage, primaryButton, secondaryButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when previewImage is missing, id still holds R.id.previewImage and the
        // message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
