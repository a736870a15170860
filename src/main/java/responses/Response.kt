// Joins io.getstream.result.Result: the outcome of a chat call (Success or Failure), as the app's calls hand it on.
package responses

typealias Response = io.getstream.result.Result<Any>
