// Joins app.event.Resource (a request's state: Loading, Success with its payload, or Error with
// its message); the type argument names the payload's type only.
package app.callbacks

/**
 * Resource has no type parameter, so ApiResult<A> and ApiResult<B> are the same type and T is
 * never checked.
 */
typealias ApiResult<T> = app.event.Resource
