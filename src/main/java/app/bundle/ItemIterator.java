package app.bundle;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the owner's list by index, starting before the first element.
 */
public final class ItemIterator implements java.util.Iterator, vb.a_2 {

	public boolean removable;

	public int index;

	public final SourceCollection owner;

	public ItemIterator(SourceCollection owner) {
		this.owner = owner;
		this.index = -1;
	}

	@Override
	public final boolean hasNext() {
		return this.index + 1 < this.owner.list.g();
	}

	@Override
	public final java.lang.Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		this.removable = true;
		return (MatchedElement) this.owner.list.i(++this.index);
	}

	/**
	 * Only one remove is allowed per next call.
	 */
	@Override
	public final void remove() {
		if (!this.removable) {
			throw new IllegalStateException("You must call next() before you can remove an element");
		}
		SourceCollection collection = this.owner;
		int position = this.index;
		final v.k_2 items = collection.list;
		((MatchedElement) items.i(position)).collection = null;
		int current = this.index;
		Object[] values = items.q;
		Object value = values[current];
		Object deleted = v.h_2.b;
		// Marks the slot deleted and flags the list for later compaction instead of shifting
		// entries.
		if (value != deleted) {
			values[current] = deleted;
			items.o = true;
		}
		// Steps back so the next call to next returns the same index again.
		current--;
		this.index = current;
		this.removable = false;
	}
}
