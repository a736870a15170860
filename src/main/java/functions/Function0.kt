// Joins kotlin.jvm.functions.Function0.
package functions

/**
 * An alias, so kotlin.Function0 values pass as this type without wrapping.
 */
typealias Function0<R> = kotlin.Function0<R>
