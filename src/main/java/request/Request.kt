// The chat client's thread-query request: joins requests.QueryThreadsRequest.
package request

/**
 * Callers in package request get the same class, so any change to QueryThreadsRequest applies here
 * too.
 */
typealias Request = requests.QueryThreadsRequest
