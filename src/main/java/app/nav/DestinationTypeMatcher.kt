/*
 * Tests, by kind, the declaration behind an unwrapped reflection type's constructor; the companion
 * keeps one shared instance per kind.
 */
package app.nav

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as AliasElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as ParameterElement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as ResolvedType

public class DestinationTypeMatcher(@JvmField val kind: Int) : (ResolvedType) -> Boolean {
    override fun invoke(destination: ResolvedType): Boolean {
        when (kind) {
            // Kind 0 accepts only a type parameter declared inside a type alias; any other kind
            // accepts any type alias or type parameter, so kind 0 matches a subset.
            0 -> {
                val route1 = destination.constructor.declarationDescriptor
                return route1 is ParameterElement && route1.containingDeclaration is AliasElement
            }
            else -> {
                val route2 = destination.constructor.declarationDescriptor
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
