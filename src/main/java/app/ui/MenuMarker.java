/*
 * Empty interface; the chat-branch generated component is cast to it.
 */
package app.ui;

public interface MenuMarker {
}
