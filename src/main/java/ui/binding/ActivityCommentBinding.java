/*
 * Holds the comments screen's views, built only through bind because the constructor is private.
 * inflate creates activity_comment with no parent and passes it to bind. bind looks up each
 * required view in turn, wraps the RecyclerView in a DualListBinding, and either returns a filled
 * binding or throws naming the first view it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.soldevia.hami.R;

/**
 * Binding of the comments screen (layout activity_comment): the comment list under pull-to-refresh,
 * the emoji row and the input row (avatar, text, send).
 */
public final class ActivityCommentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final DualListBinding listBinding;
    /** The emoji row plus the input row; hidden until the comments loaded. */
    public final LinearLayout inputContainer;
    /** {@link #inputContainer} under the name the comment page callback reads. */
    public final LinearLayout inputLayout;
    public final LinearLayout tagsContainer;
    public final ImageView avatar;
    public final EditText commentInput;
    public final ImageButton sendButton;

    /**
     * Private, so bind is the only way in and each instance holds views that bind has already
     * found.
     */
    private ActivityCommentBinding(LinearLayout rootView, SwipeRefreshLayout refreshLayout, DualListBinding listBinding,
            LinearLayout inputContainer, LinearLayout tagsContainer, ImageView avatar, EditText commentInput,
            ImageButton sendButton) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.listBinding = listBinding;
        this.inputContainer = inputContainer;
        this.inputLayout = inputContainer;
        this.tagsContainer = tagsContainer;
        this.avatar = avatar;
        this.commentInput = commentInput;
        this.sendButton = sendButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied and nothing is
        // attached; the caller must add the returned root itself.
        return bind(inflater.inflate(R.layout.activity_comment, null, false));
    }

    /** Binds an inflated activity_comment; throws naming the first view it cannot find. */
    @NonNull
    public static ActivityCommentBinding bind(@NonNull View view) {
        // Each lookup nests inside the previous one's success, and id is updated before each
        // lookup. When any lookup gives null, control falls through to the throw below with id
        // still naming that view; the innermost branch is the only return.
        int id = R.id.refreshLayout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout != null) {
            id = R.id.commentList;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list != null) {
                // The RecyclerView found here, not the root, is what DualListBinding binds.
                DualListBinding listBinding = DualListBinding.bind(list);
                id = R.id.inputContainer;
                LinearLayout inputContainer = ViewBindings.findChildViewById(view, id);
                if (inputContainer != null) {
                    id = R.id.tagsContainer;
                    LinearLayout tagsContainer = ViewBindings.findChildViewById(view, id);
                    if (tagsContainer != null) {
                        id = R.id.avatar;
                        ImageView avatar = ViewBindings.findChildViewById(view, id);
                        if (avatar != null) {
                            id = R.id.commentInput;
                            EditText commentInput = ViewBindings.findChildViewById(view, id);
                            if (commentInput != null) {
                                id = R.id.sendButton;
                                ImageButton sendButton = ViewBindings.findChildViewById(view, id);
                                if (sendButton != null) {
                                    // The cast needs activity_comment's root to be a LinearLayout.
                                    return new ActivityCommentBinding((LinearLayout) view, refreshLayout, listBinding,
                                            inputContainer, tagsContainer, avatar, commentInput, sendButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
