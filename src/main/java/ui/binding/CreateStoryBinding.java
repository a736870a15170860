/*
 * Binds the story editor's fourteen required views under a ConstraintLayout root. inflate creates
 * the tree without a parent and passes it to bind. bind looks up each id in field order and throws
 * at the first one missing, using the missing helper for the exception. The constructor is
 * private, so bind is the only source of instances and every field is non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import ir.soldevia.hami.R;

/**
 * Binding of the story editor (layout activity_create_story): the photo editor preview, the top
 * row (close, undo, save, publish), the drawing options (brush and eraser buttons, the brush panel
 * with the colour preview and size), the tool row and the filter bar (toolbarView), all inside
 * rootLayout, whose constraints the editor animates.
 */
public final class CreateStoryBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final PhotoEditorView previewView;
    public final LinearLayout toolsLayout;
    public final ImageView btnClose;
    public final ImageView btnUndo;
    public final ImageView btnSave;
    /**
     * btnPublish is a MaterialButton, while the other top row controls are plain ImageViews.
     */
    public final MaterialButton btnPublish;
    public final LinearLayout optionsPanel;
    public final ImageView brushButton;
    public final ImageView eraserButton;
    public final LinearLayout brushPanel;
    public final ImageView colorPreview;
    /**
     * A SeekBar; the brush size range comes from the layout, not from this class.
     */
    public final SeekBar brushSize;
    /**
     * toolsList and toolbarView share the type RecyclerView, so only their ids tell them apart,
     * and bind checks each separately.
     */
    public final RecyclerView toolsList;
    public final RecyclerView toolbarView;

    /**
     * Fifteen parameters in field order; several share a type, so only bind, which passes them in
     * the right order, calls this.
     */
    private CreateStoryBinding(ConstraintLayout rootLayout, PhotoEditorView previewView, LinearLayout toolsLayout, ImageView btnClose, ImageView btnUndo, ImageView btnSave, MaterialButton btnPublish, LinearLayout optionsPanel, ImageView brushButton, ImageView eraserButton, LinearLayout brushPanel, ImageView colorPreview, SeekBar brushSize, RecyclerView toolsList, RecyclerView toolbarView) {
        this.rootLayout = rootLayout;
        this.previewView = previewView;
        this.toolsLayout = toolsLayout;
        this.btnClose = btnClose;
        this.btnUndo = btnUndo;
        this.btnSave = btnSave;
        this.btnPublish = btnPublish;
        this.optionsPanel = optionsPanel;
        this.brushButton = brushButton;
        this.eraserButton = eraserButton;
        this.brushPanel = brushPanel;
        this.colorPreview = colorPreview;
        this.brushSize = brushSize;
        this.toolsList = toolsList;
        this.toolbarView = toolbarView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns rootLayout, the ConstraintLayout that the editor animates.
        return rootLayout;
    }

    @NonNull
    public static CreateStoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false the root is returned detached, for the
        // caller to attach.
        return bind(inflater.inflate(R.layout.activity_create_story, null, false));
    }

    /** Binds an inflated activity_create_story; throws naming the first view it cannot find. */
    @NonNull
    public static CreateStoryBinding bind(@NonNull View view) {
        // Each block sets id, looks it up and throws at once on null. Every found view is
        // therefore non-null by the end, and the first missing id in field order is the one
        // reported.
        int id;
        id = R.id.previewView;
        PhotoEditorView previewView = ViewBindings.findChildViewById(view, id);
        if (previewView == null) {
            throw missing(view, id);
        }
        id = R.id.toolsLayout;
        LinearLayout toolsLayout = ViewBindings.findChildViewById(view, id);
        if (toolsLayout == null) {
            throw missing(view, id);
        }
        id = R.id.btnClose;
        ImageView btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) {
            throw missing(view, id);
        }
        id = R.id.btnUndo;
        ImageView btnUndo = ViewBindings.findChildViewById(view, id);
        if (btnUndo == null) {
            throw missing(view, id);
        }
        id = R.id.btnSave;
        ImageView btnSave = ViewBindings.findChildViewById(view, id);
        if (btnSave == null) {
            throw missing(view, id);
        }
        id = R.id.btnPublish;
        MaterialButton btnPublish = ViewBindings.findChildViewById(view, id);
        if (btnPublish == null) {
            throw missing(view, id);
        }
        id = R.id.optionsPanel;
        LinearLayout optionsPanel = ViewBindings.findChildViewById(view, id);
        if (optionsPanel == null) {
            throw missing(view, id);
        }
        id = R.id.brushButton;
        ImageView brushButton = ViewBindings.findChildViewById(view, id);
        if (brushButton == null) {
            throw missing(view, id);
        }
        id = R.id.eraserButton;
        ImageView eraserButton = ViewBindings.findChildViewById(view, id);
        if (eraserButton == null) {
            throw missing(view, id);
        }
        id = R.id.brushPanel;
        LinearLayout brushPanel = ViewBindings.findChildViewById(view, id);
        if (brushPanel == null) {
            throw missing(view, id);
        }
        id = R.id.colorPreview;
        ImageView colorPreview = ViewBindings.findChildViewById(view, id);
        if (colorPreview == null) {
            throw missing(view, id);
        }
        id = R.id.brushSize;
        SeekBar brushSize = ViewBindings.findChildViewById(view, id);
        if (brushSize == null) {
            throw missing(view, id);
        }
        id = R.id.toolsList;
        RecyclerView toolsList = ViewBindings.findChildViewById(view, id);
        if (toolsList == null) {
            throw missing(view, id);
        }
        id = R.id.toolbarView;
        RecyclerView toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            throw missing(view, id);
        }
        // The root is cast to ConstraintLayout, which throws ClassCastException if the layout root
        // is another type, even after all fourteen lookups pass.
        return new CreateStoryBinding((ConstraintLayout) view, previewView, toolsLayout, btnClose, btnUndo, btnSave, btnPublish, optionsPanel, brushButton, eraserButton, brushPanel, colorPreview, brushSize, toolsList, toolbarView);
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw and the compiler
     * sees that the branch ends.
     */
    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the numeric id into a readable resource name for the message.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
