// Joins com.google.firebase.FirebaseApp: the app's Firebase instance.
package e5

typealias CoreApp = com.google.firebase.FirebaseApp
