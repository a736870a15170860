package ui.constraint;

import app.selection.SelectableHolder;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract ConstraintLayout that is built only from a Context and also implements
 * SelectableHolder; DEFAULT_MODE is a public zero constant.
 */
public abstract class ConstraintLayoutBase extends ConstraintLayout implements SelectableHolder {
    public static final int DEFAULT_MODE = 0x0;

    protected ConstraintLayoutBase(Context context) {
        super( context );
    }
}
