// Joins androidx.work.WorkManager: its initialize(context, configuration) and getInstance(context).
package c2

typealias s_2 = androidx.work.WorkManager
