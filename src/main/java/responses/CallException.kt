// Joins io.getstream.result.Error.GenericError: a failure described by its message (like a cancelled call).
package responses

typealias CallException = io.getstream.result.Error.GenericError
