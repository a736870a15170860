/*
 * Single-method contract for anything that can be asked to refresh.
 */
package chat.ui.channels;

public interface Reloadable {
    void refresh();
}
