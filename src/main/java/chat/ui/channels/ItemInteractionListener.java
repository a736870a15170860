package chat.ui.channels;

import viewholders.ItemViewHolder;

public interface ItemInteractionListener {
    ColorViewHolder DEFAULT = new ColorViewHolder();

    /**
     * Coordinates are boxed Float here and in bind and update, so they may be null, while
     * onItemScroll takes primitive floats.
     */
    void onItemLayout(ItemViewHolder item, int position, Float x, Float y);

    void onItemBind(ItemViewHolder item, int position, Float x, Float y);

    void onItemRecycled(ItemViewHolder item, int position);

    void onItemScroll(ItemViewHolder item, int position, float x, float y);

    void onItemUpdate(ItemViewHolder item, int position, Float newPosition, Float prevPosition);
}
