// Joins io.getstream.result.Result.Success: a call that gave its value.
package responses

typealias Success = io.getstream.result.Result.Success<Any>
