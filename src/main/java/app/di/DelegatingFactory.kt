package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.chat.data.Repository
import app.misc.PreferenceStore

/**
 * The injected worker factory of binding 3: builds the app's injected worker
 * (ir.soldevia.hami.service.FirebaseTokenWorker, registered under its class name) with the user
 * repository and the preference store of the singleton component that [provider] belongs to.
 */
class DelegatingFactory(val provider: ServiceProvider) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Other workers are left to WorkManager's default factory.
        if (workerClassName != WORKER_CLASS_NAME) return null
        // The repository and the store come from the singleton providers, so every worker shares
        // the same instances.
        val holder = provider.holder
        // Found by reflection: the worker class needs a public constructor taking exactly these
        // four types in this order, or this throws.
        return Class.forName(workerClassName)
            .asSubclass(ListenableWorker::class.java)
            .getConstructor(
                Context::class.java,
                WorkerParameters::class.java,
                Repository::class.java,
                PreferenceStore::class.java
            )
            .newInstance(
                appContext,
                workerParameters,
                holder.profileRepositoryProvider.get() as Repository,
                holder.preferencesProvider.get() as PreferenceStore
            )
    }

    companion object {
        const val WORKER_CLASS_NAME = "ir.soldevia.hami.service.FirebaseTokenWorker"
    }
}
