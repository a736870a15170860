// Joins com.google.android.gms.tasks.TaskCompletionSource: the producer side of a token task.
package m4

typealias TaskSource = com.google.android.gms.tasks.TaskCompletionSource<String>
