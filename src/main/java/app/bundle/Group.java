/*
 * Mutable holder pairing a title with an untyped ArrayList of items that starts empty.
 */
package app.bundle;

import java.util.ArrayList;

public final class Group {

	public final ArrayList items = new ArrayList<>();

	public String title;
}
