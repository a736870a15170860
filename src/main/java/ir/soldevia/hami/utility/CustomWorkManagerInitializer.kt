package ir.soldevia.hami.utility

import K9.c_2
import P1.b_2
import Z4.b0_2
import Z4.q_2
import android.content.Context
import app.di.ApplicationComponentHolder
import c2.s_2
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * [b_2] implementation that initializes WorkManager with a worker factory
 * able to create the injected FirebaseTokenWorker.
 */
class CustomWorkManagerInitializer : b_2<Any> {

    /**
     * Use the application context so the component lookup is not tied to a short-lived caller
     * context.
     */
    override fun create(context: Context): Any {
        val appContext = context.applicationContext

        // The cast throws ClassCastException if the entry point object is not an
        // ApplicationComponentHolder.
        val componentHolder =
            c_2.u(
                appContext,
                ComponentKey::class.java
            ) as ApplicationComponentHolder

        // Map the worker class name to its provider for the worker factory.
        val firebaseTokenWorkerProvider = componentHolder.firebaseTokenWorkerProvider
        // The key must match the worker's fully qualified class name exactly; both calls below use
        // the same name and provider pair.
        q_2.b("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider)
        val workerProviders = b0_2.b(
            1,
            arrayOf<Any?>("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider),
            null
        )

        val configBuilder = Q.h_2(15)
        configBuilder.p = o0.a_2(workerProviders)

        // Initialize WorkManager with our custom configuration.
        s_2.K(context, b2.a_2(configBuilder))

        // Return the shared instance.
        return s_2.J(context)
    }

    override fun dependencies(): List<Class<out b_2<*>>> = ArrayList()

    /**
     * Entry point interface used to access the generated component holder.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ComponentKey
}
