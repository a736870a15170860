package chat.ui.channels;

/**
 * Marks the channel-list side that the channel list's view model is bound to (see ChannelListDelegate).
 */
public interface BaseViewModel {
}
