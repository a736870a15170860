/*
 * Immutable value that pairs an outline width with a color. equals compares both ints, hashCode
 * combines them, and toString renders DrawableOutline(width=…, color=…).
 */
package app.search;

import app.util.SharedHelpers;

public final class DrawableOutlineKey {

    public final int width;
    public final int color;

    public DrawableOutlineKey( int width, int color ) {
        this.width = width;
        this.color = color;
    }

    @Override
    public boolean equals( Object other ) {
        if ( this == other ) return true;
        // The instanceof test also returns false for null.
        if ( !( other instanceof DrawableOutlineKey ) ) return false;
        DrawableOutlineKey o = (DrawableOutlineKey) other;
        if ( width != o.width ) return false;
        return color == o.color;
    }

    @Override
    public int hashCode() {
        // For example, width 2 and color 5 give 2*31+5 = 67. Overflow wraps silently, and equal
        // keys still hash alike.
        return width * 31 + color;
    }

    @Override
    public String toString() {
        // SharedHelpers.appendIntAndString appends the color and the closing parenthesis to the
        // builder.
        return SharedHelpers.appendIntAndString( new StringBuilder()
                .append( "DrawableOutline(width=" ).append( width ).append( ", color=" ),
                color, ")" );
    }
}
