/*
 * Builds the report-user screen's binding from its layout: inflate creates the view tree,
 * optionally adds it to a parent, then finds the form layout, report button and success layout by
 * id and passes them to the constructor. If any of the three is absent, the method throws before a
 * binding exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.soldevia.hami.R;

/**
 * Binding of the report-user screen: the report form with its button and the success layout.
 */
public final class FragmentReportUserBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout formLayout;
    public final MaterialButton reportButton;
    public final LinearLayout successLayout;

    public FragmentReportUserBinding(LinearLayout rootView, LinearLayout formLayout, MaterialButton reportButton, LinearLayout successLayout) {
        this.rootView = rootView;
        this.formLayout = formLayout;
        this.reportButton = reportButton;
        this.successLayout = successLayout;
    }

    /**
     * Inflates the fragment_report_user layout unattached, adds it to parent when asked, and looks up its child views;
     * a missing child view throws with its resource name.
     */
    public static FragmentReportUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the value returned is the inflated
        // layout itself and not the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_report_user, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reused for each lookup, so the exception message names the view whose lookup
        // failed.
        int id;
        id = R.id.formLayout;
        LinearLayout formLayout = ViewBindings.findChildViewById(root, id);
        if (formLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.report_button;
        MaterialButton reportButton = ViewBindings.findChildViewById(root, id);
        if (reportButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.successLayout;
        LinearLayout successLayout = ViewBindings.findChildViewById(root, id);
        if (successLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or
        // a ClassCastException is thrown.
        return new FragmentReportUserBinding((LinearLayout) root, formLayout, reportButton, successLayout);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
