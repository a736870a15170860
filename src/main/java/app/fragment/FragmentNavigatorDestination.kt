/*
 * Describes a fragment navigation destination whose class name is filled from the
 * FragmentNavigator attributes on inflation; equality, hashing and toString all take that name
 * into account.
 */
package app.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.NavDestination as MatchedElement
import androidx.navigation.Navigator
import androidx.navigation.fragment.R.styleable as NavigatorStyleable

/**
 * Destination of the fragment navigator; its class name comes from the inflated attributes.
 */
public class FragmentNavigatorDestination public constructor(navigator: Navigator<out FragmentNavigatorDestination>) :
    MatchedElement(navigator) {

    public var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentNavigatorDestination) return false
        return super.equals(other) && this.className == other.className
    }

    override fun hashCode(): Int = (super.hashCode() * 31) + (this.className?.hashCode() ?: 0)

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val a = context.resources.obtainAttributes(attrs, NavigatorStyleable.FragmentNavigator)
        val className = a.getString(0)
        // A null attribute leaves an earlier class name in place.
        if (className != null) {
            this.className = className
        }
        // Recycles the typed array once the value is copied out; reading from it afterwards is not
        // allowed.
        a.recycle()
    }

    /**
     * Appends the class name after the base text, e.g. "... class=null" when none was inflated.
     */
    override fun toString(): String = buildString {
        append(super.toString())
        append(" class=")
        if (className == null) {
            append("null")
        } else {
            append(this@FragmentNavigatorDestination.className)
        }
    }
}
