// The transform of a scoped call (GuardedCall kind 2): from the delegate call's response to the response the call gives.
package transforms

typealias MapAwaitAll = (responses.Response) -> responses.Response
