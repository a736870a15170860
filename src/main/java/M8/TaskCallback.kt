package M8

import com.google.android.gms.tasks.OnCompleteListener
import ir.soldevia.hami.service.FirebaseTokenWorker
import ir.soldevia.hami.service.TokenReadyListener

/**
 * R8 merged several task listeners into one class of kinds; kind 8 is the messaging token
 * listener of [worker] ([TokenReadyListener]).
 */
fun TaskCallback(kind: Int, worker: FirebaseTokenWorker): OnCompleteListener<String> = TokenReadyListener(worker)
