/*
 * Walks a NavGraph's nodes by position in its SparseArrayCompat, calling getNodes() again on every
 * call. remove() is allowed once after each next().
 */
package app.bundle;

import androidx.collection.SparseArrayCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ItemIterator implements java.util.Iterator, kotlin.jvm.internal.markers.KMappedMarker {

	public boolean removable;

	/**
	 * Position of the last node returned. It starts at -1 so the first next() reads valueAt(0).
	 */
	public int index;

	public final NavGraph owner;

	public ItemIterator(NavGraph owner) {
		this.owner = owner;
		this.index = -1;
	}

	@Override
	public final boolean hasNext() {
		return this.index + 1 < this.owner.getNodes().size();
	}

	@Override
	public final java.lang.Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		this.removable = true;
		return (NavDestination) this.owner.getNodes().valueAt(++this.index);
	}

	@Override
	public final void remove() {
		if (!this.removable) {
			throw new IllegalStateException("You must call next() before you can remove an element");
		}
		NavGraph collection = this.owner;
		int position = this.index;
		final SparseArrayCompat items = collection.getNodes();
		((NavDestination) items.valueAt(position)).setParent(null);
		int current = this.index;
		items.removeAt(current);
		// Stepping back keeps iteration in step with the shift. With 3 nodes, next() sets index 0;
		// remove() then leaves 2 nodes and index -1, and the following next() returns the node
		// that moved into slot 0.
		current--;
		this.index = current;
		// Cleared so that a second remove() without an intervening next() throws.
		this.removable = false;
	}
}
