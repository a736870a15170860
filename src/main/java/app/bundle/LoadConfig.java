/*
 * Mutable pair of ints with one validating constructor. It also maps prefetchDistance to fixed
 * flag values and can overwrite both fields from a view's position.
 */
package app.bundle;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class LoadConfig {

	public int pageSize;

	public int prefetchDistance;

	public LoadConfig() {
	}

	public LoadConfig(int pageSize, int prefetchDistance) {
		this.pageSize = pageSize;
		this.prefetchDistance = prefetchDistance;
	}

	public LoadConfig(int pageSize, int prefetchDistance, int placeholderCount, int modifier) {
		// When bit 2 of modifier is set, pageSize replaces the given prefetchDistance. For example
		// (20, 0, 0, 2) ends with prefetchDistance 20 and passes, while (20, 0, 0, 0) throws.
		if ((modifier & 2) != 0) {
			prefetchDistance = pageSize;
		}
		this.pageSize = pageSize;
		this.prefetchDistance = prefetchDistance;
		if (prefetchDistance == 0) {
			throw new java.lang.IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in PagingData, so either placeholders must be enabled, or prefetch distance must be > 0.");
		}
	}

	/**
	 * Only prefetchDistance values 2, 5, 22, 23, 29 and 42 give a nonzero result; any other value,
	 * including -1, gives 0.
	 */
	public int toFlags() {
		switch (this.prefetchDistance) {
			case 2:
				return 10;
			case 5:
				return 11;
			case 22:
				return 1073741824;
			case 23:
				return 15;
			case 29:
				return 12;
			case 42:
				return 16;
			default:
				return 0;
		}
	}

	/**
	 * Stores the item view's left in pageSize and its top in prefetchDistance, replacing any
	 * paging values. Right and bottom are read but not kept.
	 */
	public void captureLocation(RecyclerView.ViewHolder viewHolder) {
		final View view = viewHolder.itemView;
		final int left = view.getLeft();
		this.pageSize = left;
		final int top = view.getTop();
		this.prefetchDistance = top;
		view.getRight();
		view.getBottom();
	}
}
