/*
 * Routes editor actions from a TextView to the static SearchInputView.a, passing the held search
 * input and the action id. The view and the key event are ignored, and a's boolean becomes the
 * handled result.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import io.getstream.chat.android.ui.feature.search.SearchInputView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchInputView searchInput;

    public SearchEditorActionListener( SearchInputView searchInput ) {
        this.searchInput = searchInput;
    }

    @Override
    public final boolean onEditorAction( TextView view, int actionId, KeyEvent keyEvent ) {
        return SearchInputView.a( searchInput, actionId );
    }
}
