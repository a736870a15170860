// Joins app.chat.state.ChatViewModel.
package Wa

typealias ChatViewModel = app.chat.state.ChatViewModel
