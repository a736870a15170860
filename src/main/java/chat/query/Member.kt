// A channel member as the chat client's listeners get it: joins io.getstream.chat.android.models.Member.
package chat.query

typealias Member = io.getstream.chat.android.models.Member
