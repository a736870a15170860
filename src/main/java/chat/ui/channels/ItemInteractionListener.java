/*
 * Callbacks for swipeable channel-list item holders at layout, bind, recycle, scroll and update,
 * each given the item's position. Layout, bind and update take boxed Floats that may be null,
 * while scroll takes primitive floats.
 */
package chat.ui.channels;

import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.SwipeViewHolder;

public interface ItemInteractionListener {
    ColorViewHolder DEFAULT = new ColorViewHolder();

    void onItemLayout(SwipeViewHolder item, int position, Float x, Float y);

    void onItemBind(SwipeViewHolder item, int position, Float x, Float y);

    void onItemRecycled(SwipeViewHolder item, int position);

    void onItemScroll(SwipeViewHolder item, int position, float x, float y);

    void onItemUpdate(SwipeViewHolder item, int position, Float newPosition, Float prevPosition);
}
