package chat.ui.channels;

import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.SwipeViewHolder;

/**
 * The item interaction listener in place until a screen sets its own: layout, bind, recycle,
 * scroll and update events of swipeable channel rows are left unhandled, as the chat list's
 * default swipe listener does.
 */
public final class ColorViewHolder implements ItemInteractionListener {

    /**
     * None of these methods touches its arguments, so a null item, position or coordinate is
     * accepted.
     */
    @Override
    public void onItemLayout(SwipeViewHolder item, int position, Float x, Float y) {
        // Unhandled by default.
    }

    @Override
    public void onItemBind(SwipeViewHolder item, int position, Float x, Float y) {
        // Unhandled by default.
    }

    @Override
    public void onItemRecycled(SwipeViewHolder item, int position) {
        // Unhandled by default.
    }

    @Override
    public void onItemScroll(SwipeViewHolder item, int position, float x, float y) {
        // Unhandled by default.
    }

    /**
     * Both positions are boxed Floats and may be null.
     */
    @Override
    public void onItemUpdate(SwipeViewHolder item, int position, Float newPosition, Float prevPosition) {
        // Unhandled by default.
    }
}
