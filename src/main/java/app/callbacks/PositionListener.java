/*
 * Callback interface whose single method receives a position as an int.
 */
package app.callbacks;

public interface PositionListener {

    void onPositionChanged(int position);
}
