package ir.soldevia.hami.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelLazy;

import com.bumptech.glide.Glide;

import app.callbacks2.MultiCallback;
import app.chat.state.MediaViewModel;
import app.story.ActivityInjector;
import app.story.BaseActivity;
import app.story.CreateStoryImageTarget;
import app.story.CreateStoryViewModelLambda;
import app.story.EditorFiltersAdapter;
import app.story.EditorToolsAdapter;
import app.ui.AddTextFragment;
import app.ui.CreateStoryBottomSheet;
import app.ui.CreateStorySheet;

import ir.soldevia.hami.R;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import ui.binding.CreateStoryBinding;

/**
 * The story editor: the picked image (the intent's data, [imageUri]) is shown in a photo editor
 * where text, drawing, filters, emoji and stickers can be added; the result is saved to the gallery
 * or published as a story. The tool row and the filter bar (DispatchClickListener kinds 5 and 6),
 * the text editor and the sticker sheets call back into this activity (drawing mode, text style,
 * colour, removed views).
 */
public final class CreateStoryActivity extends BaseActivity<CreateStoryBinding>
        implements View.OnClickListener, OnPhotoEditorListener {

    /** The text size the text editor starts with, before a size has been chosen. */
    public static final int DEFAULT_VALUE = 24;

    /** Publishes the story through the post view model, shared with the activity's store. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Lazy<MediaViewModel> viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(MediaViewModel.class),
            (Function0) new CreateStoryViewModelLambda(this, 1),
            (Function0) new CreateStoryViewModelLambda(this, 0),
            (Function0) new CreateStoryViewModelLambda(this, 2));

    /**
     * Made in onCreate; everything that uses it must run after that.
     */
    private PhotoEditor photoEditor;

    /** The picked image the story starts from. */
    public Uri imageUri;

    /** Constraints of rootLayout, animated by the filter tool to bring in the filter bar. */
    public final ConstraintSet constraintSet = new ConstraintSet();

    /** The sticker sheet (GALLERY tool) and the emoji sheet (CAMERA tool). */
    public CreateStoryBottomSheet galleryDialog;
    public CreateStorySheet cameraDialog;

    /** Whether the drawing tool rubs out instead of painting (the eraser button of the options). */
    private boolean eraserOn;

    /** The colour of the brush and of the next text; starts at the default colour. */
    private int colorCode;
    private int defaultColor;

    /** Style of the next text, as last chosen in the text editor. */
    private boolean backgroundEnabled;
    private int gravity = 1;
    private int textSize = DEFAULT_VALUE;

    /** Position in the colour palette that a tap on the colour preview moves on from. */
    private int paletteIndex;
    /**
     * Thirteen colours with white first: paletteIndex starts at 0, the first tap picks 1, and the
     * thirteenth wraps back to white.
     */
    private int[] palette;

    public CreateStoryActivity() {
        // Registered in the constructor so injection runs inside super.onCreate, before the rest
        // of onCreate uses injected members.
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public CreateStoryBinding createBinding() {
        return CreateStoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public Object getTitleValue() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreateStoryBinding binding = getBinding();
        defaultColor = ContextCompat.getColor(this, R.color.white);
        // The starting colour is the default white, the same as palette[0].
        colorCode = defaultColor;
        palette = new int[]{
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5),
                ContextCompat.getColor(this, R.color.color6),
                ContextCompat.getColor(this, R.color.color7),
                ContextCompat.getColor(this, R.color.color8),
                ContextCompat.getColor(this, R.color.color9),
                ContextCompat.getColor(this, R.color.color10),
                ContextCompat.getColor(this, R.color.color11),
                ContextCompat.getColor(this, R.color.color12)};
        // Pinch scaling also resizes added texts.
        photoEditor = new PhotoEditor.Builder(this, binding.previewView)
                .setPinchTextScalable(true)
                .build();
        // Undo visibility and the tool rows follow the add, remove and move events sent here.
        photoEditor.setOnPhotoEditorListener(this);
        applyColorToView(binding.colorPreview, colorCode);

        binding.btnClose.setOnClickListener(this);
        binding.btnUndo.setOnClickListener(this);
        binding.colorPreview.setOnClickListener(this);
        binding.brushButton.setOnClickListener(this);
        binding.eraserButton.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnPublish.setOnClickListener(this);
        // The cast drops the fraction of the editor's float brush size, e.g. 25.7 becomes 25.
        binding.brushSize.setProgress((int) photoEditor.getBrushSize());
        binding.brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic changes to the bar also set the brush
                // size.
                photoEditor.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.toolsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.toolsList.setAdapter(new EditorToolsAdapter(this));
        binding.toolbarView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.toolbarView.setAdapter(new EditorFiltersAdapter(this));

        // Made once; each sheet keeps this activity so it can call back into it.
        galleryDialog = new CreateStoryBottomSheet();
        galleryDialog.setStoryActivity(this);
        cameraDialog = new CreateStorySheet();
        cameraDialog.setStoryActivity(this);

        // The picked image goes into the editor's source, fitted, and again behind it as the
        // background, so the story fills the screen.
        imageUri = getIntent().getData();
        // A local copy, so the null check and both loads use one value.
        Uri uri = imageUri;
        // Without intent data no image is loaded.
        if (uri != null) {
            Glide.with(this).asBitmap().load(uri).fitCenter().into(new CreateStoryImageTarget<Bitmap>(this, 0));
            Glide.with(this).load(uri).centerCrop().into(new CreateStoryImageTarget<Drawable>(this, 1));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnUndo) {
            photoEditor.undo();
        } else if (id == R.id.colorPreview) {
            // Each tap moves the brush to the next palette colour.
            paletteIndex = (paletteIndex + 1) % palette.length;
            // The index has already moved on, so from 12 it wraps to 0, white.
            new MultiCallback<Object>(9, this).setSelectedColor(palette[paletteIndex]);
        } else if (id == R.id.brushButton) {
            eraserOn = false;
            setDrawingMode(true);
            // Sets colorCode again so painting after the eraser uses the chosen colour.
            photoEditor.setBrushColor(colorCode);
            getBinding().brushPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.eraserButton) {
            eraserOn = true;
            setDrawingMode(true);
            photoEditor.brushEraser();
            // Hidden while erasing; the brush button shows it again.
            getBinding().brushPanel.setVisibility(View.GONE);
        } else if (id == R.id.btnSave) {
            exportStory(2);
        } else if (id == R.id.btnPublish) {
            exportStory(3);
        }
    }

    /**
     * Turns drawing on the story on or off; while it is on, the drawing options (brush, eraser,
     * colour and size) are shown.
     */
    public void setDrawingMode(boolean enabled) {
        photoEditor.setBrushDrawingMode(enabled);
        // The options follow drawing mode, so they show only while drawing is on.
        getBinding().optionsPanel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isEraserOn() {
        return eraserOn;
    }

    /** The editor's binding, once onCreate has made it. */
    public CreateStoryBinding requireBinding() {
        return getBinding();
    }

    /** The "please wait" dialog shown while the story is saved or uploaded. */
    public androidx.appcompat.app.AlertDialog progressDialog() {
        return getDialog();
    }

    /**
     * Renders the edited story to a bitmap and hands it to the image target of [kind]: 2 saves it
     * to the gallery, 3 uploads it as a story. The loading dialog stays up until the target is done.
     */
    private void exportStory(int kind) {
        // Drawing stops and the selection frame is cleared first, so neither ends up in the saved
        // image.
        setDrawingMode(false);
        photoEditor.clearHelperBox();
        // Nothing in this activity dismisses the dialog; the target of kind 2 or 3 has to.
        getDialog().show();
        photoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The finished bitmap goes through Glide so the same target class that loads the
                // picked image also saves or publishes it.
                Glide.with(CreateStoryActivity.this).asBitmap().load(bitmap)
                        .into(new CreateStoryImageTarget<Bitmap>(CreateStoryActivity.this, kind));
            }
        });
    }

    /**
     * Opens the text editor over the story with the current text style; [view] is the text being
     * edited, or null for a new text. The editor applies the text back through this activity.
     */
    public void showTextInput(View view, String text) {
        // A new text starts in colorCode; editing an existing text passes that text's own colour
        // instead.
        showTextInput(view, text, colorCode);
    }

    private void showTextInput(View view, String text, int colorCode) {
        Bundle args = new Bundle();
        // The fragment must read these same key names to start from these values.
        args.putString("extra_input_text", text);
        args.putInt("extra_color_code", colorCode);
        args.putInt("extra_gravity", gravity);
        args.putBoolean("extra_background", backgroundEnabled);
        args.putInt("extra_text_size", textSize);
        AddTextFragment fragment = new AddTextFragment();
        fragment.setArguments(args);
        // The editor gets this activity and the edited view (null for a new text) so it can apply
        // the result.
        fragment.setMTextEditor(new Pair<Object, Object>(this, view));
        setToolsVisibility(false);
        fragment.show(getSupportFragmentManager(), "AddTextFragment");
    }

    public PhotoEditor getPhotoEditor() {
        return photoEditor;
    }

    public PhotoEditor photoEditor() {
        return photoEditor;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * These setters only store the style for the next text editor; texts already on the story keep
     * theirs.
     */
    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Shows the top row and the tool row, or hides them while a tool covers the story. */
    public void setToolsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Both rows always change together.
        getBinding().toolsLayout.setVisibility(visibility);
        getBinding().toolsList.setVisibility(visibility);
    }

    /** Puts a dot of [color] behind the view's icon, over a small white dot. */
    public void applyColorToView(ImageView view, int color) {
        // LayerDrawable draws layers in array order, so circle is drawn over innerCircle.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicHeight(20);
        circle.setIntrinsicWidth(20);
        circle.setBounds(new Rect(0, 0, 20, 20));
        circle.getPaint().setColor(color);
        ShapeDrawable innerCircle = new ShapeDrawable(new OvalShape());
        innerCircle.setIntrinsicHeight(3);
        innerCircle.setIntrinsicWidth(3);
        innerCircle.setBounds(new Rect(0, 0, 3, 3));
        innerCircle.getPaint().setColor(Color.WHITE);
        innerCircle.setPadding(3, 3, 3, 3);
        view.setBackground(new LayerDrawable(new Drawable[]{innerCircle, circle}));
    }

    /** Undo is offered only while the story has added views. */
    public void onViewRemoved(ViewType viewType, int numberOfAddedViews) {
        // numberOfAddedViews is the count left after the removal; 0 hides undo.
        getBinding().btnUndo.setVisibility(numberOfAddedViews > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        showTextInput(rootView, text, colorCode);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // The same rule as on removal: undo shows only while at least one view is on the story.
        getBinding().btnUndo.setVisibility(numberOfAddedViews > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        onViewRemoved(viewType, numberOfAddedViews);
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        // Tools hide while a view is moved or scaled and come back when the gesture stops.
        setToolsVisibility(false);
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        setToolsVisibility(true);
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
        // A touch on the picture itself clears the frame around the selected view.
        photoEditor.clearHelperBox();
    }
}
