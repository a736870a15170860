package ir.soldevia.hami.utility

import android.content.Context
import app.di.EntryChecks
import app.di.EntryMaps
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import dagger.hilt.android.EntryPointAccessors

/*
 * The library and project members that this package's initializer calls under R8's short names,
 * each forwarding to the real member.
 */

/** The entry point [entryPoint] of the application of [context]. */
fun <T : Any> EntryPointAccessors.u(context: Context, entryPoint: Class<T>): T =
    EntryPointAccessors.fromApplication(context, entryPoint)

/** [EntryChecks.checkEntryNotNull]. */
fun EntryChecks.b(key: Any?, value: Any?) = checkEntryNotNull(key, value)

/** [EntryMaps.ofAlternating]; the map builder argument is unused (null). */
fun EntryMaps.b(size: Int, keysAndValues: Array<Any?>, builder: Any?): Map<Any?, Any?> =
    ofAlternating(size, keysAndValues)

/** The worker factory of the configuration being built. */
var Configuration.Builder.p: WorkerFactory
    get() = build().workerFactory
    set(value) {
        setWorkerFactory(value)
    }

/** Sets WorkManager up with [configuration] (once per process). */
fun WorkManager.Companion.K(context: Context, configuration: Configuration) = initialize(context, configuration)

/** The WorkManager of the app. */
fun WorkManager.Companion.J(context: Context): WorkManager = getInstance(context)
