/*
 * Immutable value holding four search-input margins, with value equality over all of them. equals
 * compares start, top, end and bottom in that order and stops at the first mismatch. hashCode
 * folds the same four fields with multiplier 31, so equal styles always hash alike. toString lists
 * the fields in the same order.
 */
package chat.ui.channels;

import app.util.SharedHelpers;

public final class ChannelListStyle {
    public final int searchInputMarginBottom;
    public final int searchInputMarginEnd;
    public final int searchInputMarginStart;
    public final int searchInputMarginTop;

    /**
     * The constructor takes start, top, end and bottom, which differs from the field declaration
     * order above.
     */
    public ChannelListStyle(int searchInputMarginStart, int searchInputMarginTop, int searchInputMarginEnd,
                            int searchInputMarginBottom) {
        this.searchInputMarginStart = searchInputMarginStart;
        this.searchInputMarginTop = searchInputMarginTop;
        this.searchInputMarginEnd = searchInputMarginEnd;
        this.searchInputMarginBottom = searchInputMarginBottom;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ChannelListStyle)) {
            return false;
        } else {
            ChannelListStyle channelListFragmentViewStyle = (ChannelListStyle) object;
            if (this.searchInputMarginStart != channelListFragmentViewStyle.searchInputMarginStart) {
                return false;
            } else if (this.searchInputMarginTop != channelListFragmentViewStyle.searchInputMarginTop) {
                return false;
            } else if (this.searchInputMarginEnd != channelListFragmentViewStyle.searchInputMarginEnd) {
                return false;
            } else {
                return this.searchInputMarginBottom == channelListFragmentViewStyle.searchInputMarginBottom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: margins 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810. Very large margins
        // overflow int and wrap silently, which equals does not depend on.
        return ((this.searchInputMarginStart * 31 + this.searchInputMarginTop) * 31 + this.searchInputMarginEnd) * 31 + this.searchInputMarginBottom;
    }

    @Override
    public final String toString() {
        // The printed label is ChannelListFragmentViewStyle rather than this class's name.
        StringBuilder builder = new StringBuilder("ChannelListFragmentViewStyle(searchInputMarginStart=");
        builder.append(this.searchInputMarginStart);
        builder.append(", searchInputMarginTop=");
        builder.append(this.searchInputMarginTop);
        builder.append(", searchInputMarginEnd=");
        builder.append(this.searchInputMarginEnd);
        builder.append(", searchInputMarginBottom=");
        return SharedHelpers.appendIntAndString(builder, this.searchInputMarginBottom, ")");
    }
}
