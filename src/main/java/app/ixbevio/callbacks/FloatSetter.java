package app.ixbevio.callbacks;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * Callback that passes the stored float to the target's onVolumeChanged method; the target must be a Player.Listener.
 */
public final class FloatSetter implements ListenerSet.Event {

	public final float value;

	public FloatSetter(float value) {
		this.value = value;
	}

	@Override
	public final void invoke(Object target) {
		((Player.Listener) target).onVolumeChanged(this.value);
	}
}
