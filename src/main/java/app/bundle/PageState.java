/*
 * Mutable page status whose config fields and position start at -1 and whose three flags start
 * false.
 */
package app.bundle;

public final class PageState {

	public final LoadConfig config;

	public boolean dirty;

	public boolean error;

	public boolean initialized;

	public int position;

	public PageState() {
		LoadConfig initial = new LoadConfig();
		initial.pageSize = -1;
		initial.prefetchDistance = -1;
		this.config = initial;
		this.position = -1;
	}
}
