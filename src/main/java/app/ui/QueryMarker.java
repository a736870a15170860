/*
 * Empty interface; the slot 2 generated component is cast to it.
 */
package app.ui;

public interface QueryMarker {
}
