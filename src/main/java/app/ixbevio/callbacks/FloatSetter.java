package app.ixbevio.callbacks;

/**
 * Callback that passes the stored float to the target's v method; the target must be a t0.K_2.
 */
public final class FloatSetter implements w0.h_2 {

	public final float value;

	public FloatSetter(float value) {
		this.value = value;
	}

	@Override
	public final void invoke(Object target) {
		((t0.K_2) target).v(this.value);
	}
}
