/*
 * Describes a navigation destination marked as a floating window, keeping the class name read from
 * the DialogFragmentNavigator attributes during inflation.
 */
package app.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.FloatingWindow as FloatingDestination
import androidx.navigation.NavDestination as MatchedElement
import androidx.navigation.Navigator
import androidx.navigation.fragment.R.styleable as NavigatorStyleable

/**
 * Destination of the dialog navigator; its class name comes from the inflated attributes.
 */
public class DialogNavigatorDestination public constructor(fragmentNavigator: Navigator<out DialogNavigatorDestination>) :
    MatchedElement(fragmentNavigator),
    FloatingDestination {

    public var className: String? = null

    /**
     * Equal only when the base equality holds and class names match, two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogNavigatorDestination) return false
        return super.equals(other) && this.className == other.className
    }

    /**
     * Folds the class name into the base hash, a null name as 0, in step with equals.
     */
    override fun hashCode(): Int = (super.hashCode() * 31) + (this.className?.hashCode() ?: 0)

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val a = context.resources.obtainAttributes(attrs, NavigatorStyleable.DialogFragmentNavigator)
        val className = a.getString(0)
        // A missing attribute keeps any class name already set.
        if (className != null) {
            this.className = className
        }
        a.recycle()
    }
}
