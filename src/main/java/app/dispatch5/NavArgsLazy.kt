// An androidx.navigation.NavArgsLazy built from the arguments supplier in the untyped form
// (Function0<Any>) that the screens' supplier classes have.
package app.dispatch5

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.reflect.KClass

/** A [NavArgsLazy] of [navArgsClass] read from the Bundle that [argumentProducer] gives. */
fun <Args : NavArgs> NavArgsLazy(navArgsClass: KClass<Args>, argumentProducer: () -> Any): androidx.navigation.NavArgsLazy<Args> =
    androidx.navigation.NavArgsLazy(navArgsClass) { argumentProducer() as Bundle }
