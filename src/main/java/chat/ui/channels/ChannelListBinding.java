package chat.ui.channels;

/**
 * Marks an object that is bound to a channel list view (see ChannelListDelegate).
 */
public interface ChannelListBinding {
}
