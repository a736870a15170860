/*
 * Wraps exactly one SplashModel in a field named data.
 */
package ir.soldevia.hami.model

data class SplashContainer(val data: SplashModel)
