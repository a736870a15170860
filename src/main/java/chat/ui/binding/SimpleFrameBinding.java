/*
 * Binds a single FrameLayout root. The kind is recorded, but getRoot returns the same root for
 * every value.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {

	public final FrameLayout root;
	public final int kind;

	/**
	 * Defaults kind to 0; the two-argument form records a caller-given kind.
	 */
	public SimpleFrameBinding(FrameLayout root) {
		this.kind = 0;
		this.root = root;
	}

	public SimpleFrameBinding(FrameLayout root, TextView childText, int kind) {
		this.kind = kind;
		this.root = root;
	}

	@Override
	public View getRoot() {
		switch (this.kind) {
			default: {
				return this.root;
			}
			case 0: {
				return this.root;
			}
			case 1: {
				return this.root;
			}
			case 2: 
		}
		return this.root;
	}
}
