/*
 * Calls the suspend function on every item in turn, then returns the first Failure, or
 * Success(Unit) if none failed or the list is empty.
 */
package chat.query

import io.getstream.result.Result

class MapAwaitAll<T>(private val list: List<T>, private val function: suspend (T) -> Result<Unit>) {
    suspend operator fun invoke() = run {
      val results = list.map { function(it) }
      results.firstOrNull { it is Result.Failure } ?: Result.Success(Unit)
    }
}
