package app.ixbevio.callbacks;

/**
 * Callback that passes both stored ints to the target's E method; the target must be a t0.K_2.
 */
public final class IntPairSetter implements w0.h_2 {

	public final int first;

	public final int second;

	public IntPairSetter(int first, int second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final void invoke(Object target) {
		((t0.K_2) target).E(this.first, this.second);
	}
}
