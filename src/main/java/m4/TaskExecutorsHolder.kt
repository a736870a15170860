// Joins com.google.android.gms.tasks.TaskExecutors: the executors that task listeners run on.
package m4

typealias TaskExecutorsHolder = com.google.android.gms.tasks.TaskExecutors
