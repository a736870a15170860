/*
 * Sends edits of two poll form fields into the owner's PollViewModel, picked by mode: 0 writes the
 * question text, and any other value writes the maximum-votes count. Only afterTextChanged does
 * any work; in both modes the other two callbacks return at once.
 */
package app.poll.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PollTextWatcher implements TextWatcher {

    public final int mode;
    public final ReactionsViewModel owner;

    public PollTextWatcher(ReactionsViewModel reactionsViewModel, int i) {
        this.mode = i;
        this.owner = reactionsViewModel;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The whole current text is written on every edit, with no trimming, so the blank
                // check is left to PollConfigBuilder.
                this.owner.getPollViewModel().question.updateState(null, String.valueOf(editable));
                break;
            default:
                // The parsed count can be null; MaxVotesValidator then reports no error, while
                // PollConfigBuilder refuses to submit when the limit is on.
                this.owner.getPollViewModel().maxVotes.setValue(Jc.r.toIntOrNull(String.valueOf(editable)));
                break;
        }
    }

    private final void beforeQuestionChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onQuestionChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeMaxVotesChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onMaxVotesChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The callbacks fire before the change is applied and do nothing here; all state updates
        // wait for afterTextChanged.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
