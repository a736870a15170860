// A Play services task whose result comes later: joins com.google.android.gms.tasks.Task.
package async

typealias PendingTask<T> = com.google.android.gms.tasks.Task<T>
