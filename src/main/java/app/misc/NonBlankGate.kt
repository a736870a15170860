/*
 * Runs the action only when the string is non-null and the flag is true; otherwise it returns
 * null.
 */
package app.misc

class NonBlankGate(private val action: suspend () -> Any?) {

    suspend fun invoke(input: Pair<String?, Boolean>): Any? =
        input.first
            .takeIf { it != null && input.second }
            ?.let { action.invoke() }

}
