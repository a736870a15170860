// Joins okhttp3.RequestBody: the body of a chat message that SaveChatFlow sends.
package app.chat.network

typealias ChatRequest = okhttp3.RequestBody
