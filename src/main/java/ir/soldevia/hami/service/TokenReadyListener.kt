package ir.soldevia.hami.service

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import push.firebase.FirebaseTokenWorkerSuspendLambda

/**
 * Receives the messaging token that [worker] asked Firebase for and starts its upload
 * ([FirebaseTokenWorker.saveToken], in a coroutine of its own since the worker has already
 * finished). A failed fetch is only logged.
 */
class TokenReadyListener(private val worker: FirebaseTokenWorker) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed fetch only logs. No upload and no retry start from here.
        if (!task.isSuccessful) {
            Log.w("FirebaseTokenWorker", "messaging token not fetched", task.exception)
            return
        }
        // This scope is tied to no lifecycle, so the upload runs on after the worker has returned.
        CoroutineScope(Dispatchers.IO).launch(block = FirebaseTokenWorkerSuspendLambda(worker, task))
    }
}
