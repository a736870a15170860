// kotlin-reflect's depth-first walk (DFS) under the mangled name that app.reflect's helpers use.
package Gc

import kotlin.reflect.jvm.internal.impl.utils.DFS

object l_2 {
    /** Whether any node reachable from [nodes] (the nodes included) matches [predicate]: DFS.ifAny. */
    fun <N> g(nodes: Collection<N>, neighbors: DFS.Neighbors<N>, predicate: (N) -> Boolean): Boolean =
        DFS.ifAny(nodes, neighbors, predicate)
}
