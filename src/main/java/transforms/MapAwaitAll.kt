// The transform of a scoped call (GuardedCall kind 2): from the delegate call's response to the response the call gives.
package transforms

/**
 * The input is a Result, so a transform receives failures as well as successes.
 */
typealias MapAwaitAll = (io.getstream.result.Result<Any>) -> io.getstream.result.Result<Any>
