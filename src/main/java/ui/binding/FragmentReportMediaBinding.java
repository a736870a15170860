/*
 * Keeps the report-media screen's views under a LinearLayout root: a divider, a loading layout, a
 * success layout and two text inputs. The constructor stores them as given, and getRoot returns
 * the root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the report-media screen: the report form, its two inputs and the success layout.
 */
public final class FragmentReportMediaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View divider;
    public final LinearLayout loadingView;
    public final LinearLayout successView;
    public final TextView firstInput;
    public final TextView secondInput;

    /**
     * firstInput and secondInput share a type and sit side by side, so their order here decides
     * which view each field names.
     */
    public FragmentReportMediaBinding(LinearLayout rootView, View divider, LinearLayout loadingView, LinearLayout successView, TextView firstInput, TextView secondInput) {
        this.rootView = rootView;
        this.divider = divider;
        this.loadingView = loadingView;
        this.successView = successView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
