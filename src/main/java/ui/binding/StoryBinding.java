/*
 * Builds the edit-story screen's binding from the activity_edit_story layout. inflate creates the
 * tree with no parent and passes it to bind. bind looks up six child views from an id table and
 * casts each one into its field by its position in that table. The table and the constructor call
 * must therefore stay in the same order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ir.soldevia.hami.R;

/**
 * Binding of the story editing screen (layout activity_edit_story): the story image and name, and
 * the tabs over the pager of media to pick.
 */
public final class StoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageView storyImage;
    public final TextView changeImageText;
    public final EditText nameInput;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private StoryBinding(LinearLayout rootView, LinearLayout contentLayout, ImageView storyImage, TextView changeImageText,
            EditText nameInput, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.storyImage = storyImage;
        this.changeImageText = changeImageText;
        this.nameInput = nameInput;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent there is nothing to attach to, and the root's layout params are not
        // resolved against any container.
        return bind(inflater.inflate(R.layout.activity_edit_story, null, false));
    }

    /** Binds an inflated activity_edit_story; throws naming the first view it cannot find. */
    @NonNull
    public static StoryBinding bind(@NonNull View view) {
        // Position sets the field: index 0 goes to contentLayout, 1 to storyImage, 2 to
        // changeImageText, 3 to nameInput, 4 to tabLayout and 5 to viewPager. Adding a view means
        // extending this table and the constructor call together.
        int[] ids = {R.id.editStoryContent, R.id.storyImage, R.id.changeImageText, R.id.nameInput, R.id.editStoryTabs,
                R.id.editStoryPager};
        // Holds the found views until all six are checked, so a binding is never built with a
        // missing view.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast relies on its id naming a view of the expected type. A mismatch throws
        // ClassCastException here rather than the missing-view exception.
        return new StoryBinding((LinearLayout) view, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2],
                (EditText) views[3], (TabLayout) views[4], (ViewPager2) views[5]);
    }
}
