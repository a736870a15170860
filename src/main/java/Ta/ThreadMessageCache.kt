// Joins app.misc.ThreadMessageCache: the recent pushed messages of each chat thread.
package Ta

typealias ThreadMessageCache = app.misc.ThreadMessageCache
