package chat.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerFooterContent;

/**
 * Holds a composer footer content view and a checkbox, both supplied by the caller, as final
 * fields; getRoot returns the footer content. Nothing here inflates or looks up views.
 */
public final class CheckBoxItemBinding implements ViewBinding {
    public final DefaultMessageComposerFooterContent root;

    public final AppCompatCheckBox checkBox;

    public CheckBoxItemBinding(
            DefaultMessageComposerFooterContent rootView,
            AppCompatCheckBox topicEntryCheckbox
    ) {
        this.root = rootView;
        this.checkBox = topicEntryCheckbox;
    }

    @Override public View getRoot() {
        return root;
    }
}
