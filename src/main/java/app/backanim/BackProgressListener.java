/*
 * Receives back-gesture events: start, progress updates, then cancel or the final invoke.
 */
package app.backanim;

import androidx.activity.BackEventCompat;

public interface BackProgressListener {
    void onInvoke();

    void onProgress(BackEventCompat callback);

    void onStart(BackEventCompat callback);

    void onCancel();
}
