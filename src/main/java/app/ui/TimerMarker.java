/*
 * Empty interface; the slot 1 generated component is cast to it.
 */
package app.ui;

public interface TimerMarker {
}
