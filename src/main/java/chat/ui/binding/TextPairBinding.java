/*
 * Pairs two TextViews as a binding whose root is always titleView, whatever kind is. subtitleView
 * is only held as a reference.
 */
package chat.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
	public final TextView titleView;
	public final TextView subtitleView;
	public final int kind;

	public TextPairBinding(TextView title, TextView subtitle, int kind) {
		this.kind = kind;
		this.titleView = title;
		this.subtitleView = subtitle;
	}

	@Override
	public View getRoot() {
		switch (this.kind) {
			default: {
				return this.titleView;
			}
			case 0: {
				return this.titleView;
			}
			case 1: 
		}
		return this.titleView;
	}
}
