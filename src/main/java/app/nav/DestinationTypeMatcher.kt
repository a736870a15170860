package app.nav

import model.AliasElement
import model.ParameterElement
import types.ResolvedType

/**
 * Each kind selects one rule; kind 0 accepts only a type parameter owned by an alias, and any
 * other kind accepts an alias or any type parameter.
 */
public class DestinationTypeMatcher(@JvmField val kind: Int) : (ResolvedType) -> Boolean {
    override fun invoke(destination: ResolvedType): Boolean {
        when (kind) {
            0 -> {
                val route1 = destination.typeConstructor().declaration()
                return route1 is ParameterElement && route1.owner() is AliasElement
            }
            else -> {
                val route2 = destination.typeConstructor().declaration()
                return route2 is AliasElement || route2 is ParameterElement
            }
        }
    }

    companion object {
        @JvmField
        val graphMatcher = DestinationTypeMatcher(0)

        @JvmField
        val destinationMatcher = DestinationTypeMatcher(1)
    }
}
