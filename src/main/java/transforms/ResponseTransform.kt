// The step of a chained call: from the first call's value to the call that runs next.
package transforms

/**
 * As a function type, an instance is invoked directly, as transform(value).
 */
interface ResponseTransform : (Any) -> app.coroutine.calls.Call
