package app.ixbevio.callbacks;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * Callback that passes both stored ints to the target's onSurfaceSizeChanged method; the target must be a Player.Listener.
 */
public final class IntPairSetter implements ListenerSet.Event {

	public final int first;

	public final int second;

	public IntPairSetter(int first, int second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final void invoke(Object target) {
		((Player.Listener) target).onSurfaceSizeChanged(this.first, this.second);
	}
}
