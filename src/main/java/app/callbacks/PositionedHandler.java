package app.callbacks;

import app.misc.SelectionController;

public final class PositionedHandler {
    /**
     * Position passed in at construction; it never changes afterwards.
     */
    public final int position;

    public final SelectionController handler;

    // The title is accepted but not stored.
    public PositionedHandler(String title, int position, SelectionController handler) {
        this.position = position;
        this.handler = handler;
    }
}
