// The neighbours of a class in the class hierarchy walk of app.reflect's isSubclassOf: its direct superclasses.
package Q4

import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses
import kotlin.reflect.jvm.internal.impl.utils.DFS

class e_2 : DFS.Neighbors<KClass<*>> {
    /**
     * These are the direct superclasses and interfaces only; the DFS walk reaches further
     * ancestors by itself.
     */
    override fun getNeighbors(current: KClass<*>): Iterable<KClass<*>> = current.superclasses
}
