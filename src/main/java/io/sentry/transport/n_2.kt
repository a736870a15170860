// Joins coil3.memory.MemoryCache.Builder (kind 11 of the shrunk merged class n).
package io.sentry.transport

import coil3.memory.MemoryCache

/**
 * The alias and the function share the name n_2, so n_2(11) calls the function below.
 */
typealias n_2 = MemoryCache.Builder

/** `n_2(11)`: a new memory cache builder (the merged class's kind 11). */
fun n_2(kind: Int): MemoryCache.Builder = MemoryCache.Builder()
