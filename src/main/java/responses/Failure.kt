// Joins io.getstream.result.Result.Failure: a call that failed with an error.
package responses

typealias Failure = io.getstream.result.Result.Failure
