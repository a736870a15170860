/*
 * MediaController subclass that only passes the context to the parent constructor.
 */
package app.media;

import android.content.Context;
import android.widget.MediaController;

public final class VideoControls extends MediaController {

	public VideoControls(Context context) {
		super(context);
	}
}
