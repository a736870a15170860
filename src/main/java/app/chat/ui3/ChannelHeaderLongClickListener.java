/*
 * Runs a stored no-argument action when a view is long-pressed, and reports the press as handled.
 */
package app.chat.ui3;

import android.view.View;

import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView;

import kotlin.jvm.functions.Function0;

public final class ChannelHeaderLongClickListener implements View.OnLongClickListener {
    public ChannelHeaderLongClickListener(int clickType, Function0 action) {
		this.clickType = clickType;
		this.action = action;
	}

	/**
	 * Every clickType value takes the same steps: it reads ChannelListHeaderView.F, then invokes
	 * the action. Returning true consumes the long press, so no click follows.
	 */
	@Override
	public final boolean onLongClick(View v) {
	Function0 action = this.action;
	switch (this.clickType) {
            case 0: {
                int i = ChannelListHeaderView.F;
                action.invoke();
                break;
            }
            case 1: {
                int i = ChannelListHeaderView.F;
                action.invoke();
                break;
            }
            default: {
                int i = ChannelListHeaderView.F;
                action.invoke();
                break;
            }
        }

		return true;
	}

	/**
	 * Picks the branch in onLongClick; any value, including unknown ones, reaches the same action.
	 */
	public final int clickType;
	public final Function0 action;
}
