package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import dagger.internal.Provider

/**
 * The worker factory that WorkManager is set up with: [providers] maps a worker's class name to
 * the provider of the factory that makes it (binding 3, [DelegatingFactory], for
 * ir.soldevia.hami.service.FirebaseTokenWorker). Other workers are left to WorkManager's default
 * factory.
 */
class WorkerProvidersFactory(private val providers: Map<*, *>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // An unknown name gives null, so WorkManager falls back to its default factory.
        val provider = providers[workerClassName] as Provider<*>? ?: return null
        // The provider's object must be a WorkerFactory, or the cast throws ClassCastException.
        return (provider.get() as WorkerFactory).createWorker(appContext, workerClassName, workerParameters)
    }
}
