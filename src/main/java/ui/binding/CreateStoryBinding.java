package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import ir.soldevia.hami.R;

/**
 * Binding of the story editor (layout activity_create_story): the photo editor preview, the tool
 * row with the brush colour preview, and the publish button.
 */
public final class CreateStoryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final PhotoEditorView previewView;
    public final LinearLayout toolsLayout;
    public final ImageView btnClose;
    public final ImageView btnUndo;
    public final TextView btnText;
    public final ImageView colorPreview;
    public final TextView btnEmoji;
    public final ImageView btnSticker;
    public final ImageView btnSave;
    public final MaterialButton btnPublish;

    private CreateStoryBinding(FrameLayout rootView, PhotoEditorView previewView, LinearLayout toolsLayout,
            ImageView btnClose, ImageView btnUndo, TextView btnText, ImageView colorPreview, TextView btnEmoji,
            ImageView btnSticker, ImageView btnSave, MaterialButton btnPublish) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.toolsLayout = toolsLayout;
        this.btnClose = btnClose;
        this.btnUndo = btnUndo;
        this.btnText = btnText;
        this.colorPreview = colorPreview;
        this.btnEmoji = btnEmoji;
        this.btnSticker = btnSticker;
        this.btnSave = btnSave;
        this.btnPublish = btnPublish;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_create_story, null, false));
    }

    /** Binds an inflated activity_create_story; throws naming the first view it cannot find. */
    @NonNull
    public static CreateStoryBinding bind(@NonNull View view) {
        int id = R.id.previewView;
        PhotoEditorView previewView = ViewBindings.findChildViewById(view, id);
        if (previewView != null) {
            id = R.id.toolsLayout;
            LinearLayout toolsLayout = ViewBindings.findChildViewById(view, id);
            if (toolsLayout != null) {
                id = R.id.btnClose;
                ImageView btnClose = ViewBindings.findChildViewById(view, id);
                if (btnClose != null) {
                    id = R.id.btnUndo;
                    ImageView btnUndo = ViewBindings.findChildViewById(view, id);
                    if (btnUndo != null) {
                        id = R.id.btnText;
                        TextView btnText = ViewBindings.findChildViewById(view, id);
                        if (btnText != null) {
                            id = R.id.colorPreview;
                            ImageView colorPreview = ViewBindings.findChildViewById(view, id);
                            if (colorPreview != null) {
                                id = R.id.btnEmoji;
                                TextView btnEmoji = ViewBindings.findChildViewById(view, id);
                                if (btnEmoji != null) {
                                    id = R.id.btnSticker;
                                    ImageView btnSticker = ViewBindings.findChildViewById(view, id);
                                    if (btnSticker != null) {
                                        id = R.id.btnSave;
                                        ImageView btnSave = ViewBindings.findChildViewById(view, id);
                                        if (btnSave != null) {
                                            id = R.id.btnPublish;
                                            MaterialButton btnPublish = ViewBindings.findChildViewById(view, id);
                                            if (btnPublish != null) {
                                                return new CreateStoryBinding((FrameLayout) view, previewView,
                                                        toolsLayout, btnClose, btnUndo, btnText, colorPreview,
                                                        btnEmoji, btnSticker, btnSave, btnPublish);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
