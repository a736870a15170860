// Joins app.misc.CurrentChat: the chat thread on screen.
package Ta

typealias CurrentChat = app.misc.CurrentChat
