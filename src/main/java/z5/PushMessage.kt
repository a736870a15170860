// Joins com.google.firebase.messaging.RemoteMessage: a received push message.
package z5

typealias PushMessage = com.google.firebase.messaging.RemoteMessage
