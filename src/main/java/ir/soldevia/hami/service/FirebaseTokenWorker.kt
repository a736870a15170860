/*
 * A WorkManager coroutine worker that asks Firebase Messaging for the current token and registers
 * a completion listener for it. The listener is given this worker and runs on the main thread once
 * the fetch finishes. doWork returns success right after registering the listener, so the worker's
 * result does not reflect whether the token was fetched or stored. saveToken first uploads the
 * token through the repository and then writes it to the preference store.
 */
package ir.soldevia.hami.service

import app.chat.flow2.ShopMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import app.chat.data.FetchCollector
import app.chat.data.Repository
import app.misc.PreferenceStore
import app.misc.PreferenceWriteTask
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result.Success
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.TaskExecutors

class FirebaseTokenWorker(
    context: Context,
    workerParams: WorkerParameters,
    userRepo: Repository,
    pref: PreferenceStore
) : CoroutineWorker(context, workerParams) {
    val userRepository: Repository = userRepo
    val preferences: PreferenceStore = pref

    override suspend fun doWork(): Result {
        // FirebaseApp.getInstance() throws IllegalStateException if the default Firebase app has
        // not been initialized, so the worker then fails before it registers any listener.
        val firebaseMessagingInstance = synchronized(FirebaseMessaging::class.java) {
            FirebaseApp.getInstance().get(FirebaseMessaging::class.java)
        }

        // Fetch the token on the messaging executor and handle the result on the main thread
        // The token fetch runs on the messaging executor, not inside this coroutine.
        val tokenResult = firebaseMessagingInstance.token
        val onTokenReady = TokenReadyListener(this)
        val mainThread = TaskExecutors.MAIN_THREAD
        // A complete listener fires on success and on failure alike, so it has to check the task's
        // outcome itself.
        tokenResult.addOnCompleteListener(mainThread, onTokenReady)

        return Success()
    }

    suspend fun saveToken(token: String) {
        val tempClient = FetchCollector(userRepository, token)
        val upload = ShopMapper(tempClient)
        val defaultDispatcher = Dispatchers.Default
        // collect() suspends until the upload flow finishes, with the upstream work on the IO
        // dispatcher. If the flow throws, the exception leaves saveToken and the token is not
        // written to preferences.
        upload.flowOn(Dispatchers.IO).collect()
        val tokenKey = PreferenceStore.fcmTokenKey
        // The preference write is launched in the store's own scope, so saveToken returns without
        // waiting for it.
        preferences.launch(block = PreferenceWriteTask(preferences, token, tokenKey))
    }
}
