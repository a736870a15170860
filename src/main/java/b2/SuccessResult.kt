// Joins androidx.work.ListenableWorker.Result.Success: a finished worker's success.
package b2

typealias SuccessResult = androidx.work.ListenableWorker.Result.Success
