package app.media;

import Mc.C_2;

import androidx.lifecycle.N;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.f0_2;

import gb.t_2;

public final class DataViewModel extends f0_2 {

	public final N mutableState = new N();

	public final N state = this.mutableState;

	/**
	 * Runs when the model is cleared; the last one to go resets the shared value.
	 */
	@Override
	public final void d() {
		SharedState.refCount -= 1;
		if (SharedState.refCount == 0) {
			SharedState.sharedValue = t_2.o;
		}
	}

	public DataViewModel() {
		// Counts live instances; not synchronized, so it assumes creation on one thread.
		SharedState.refCount += 1;
		C_2.t(Z_2.k(this), null, null, new CollectLiveDataLambda(this, null), 3);
	}

}
