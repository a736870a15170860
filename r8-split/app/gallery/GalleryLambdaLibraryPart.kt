/*
 * Runs one of several zero-argument actions picked by kind, with first and second holding that
 * kind's inputs. Kind 1 sorts a round of permission results into the granted, rationale, denied
 * and selectedPartial collections on the fragment's pb. It then either completes the fragment's
 * task or hands the rationale or denied list to a callback. The other kinds resolve a view-model
 * factory, build a preferences file path, detach a tracker listener, run SQL through a wrapped
 * object, or run a work transaction and then schedule. Kinds 2, 3 and 6 return a value; every
 * other kind returns Unit, including any unknown kind.
 */
package app.gallery

import actions.ActionHost
import android.content.Context
import android.os.Build
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.poll.ui.ReactionsViewModel
import androidx.core.content.ContextCompat as ContextCompatHelper
import constraint.Listener
import constraint.TrackerHolder
import handlers.Action
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Lambda
import permission.PermissionFragment
import prefs.PreferenceStoreDelegate
import sql.SqlQuery
import tasks.TransactionRunnable
import work.WorkManagerCore
import work.WorkScheduling

// Split off app.gallery.GalleryLambda (an R8 merge of zero-argument lambdas). Left out of the
// build: these kinds are library code the served libraries hold (PermissionX's request
// fragment result handling, DataStore's preferencesDataStoreFile, a work constraint tracker's
// listener removal, Sentry's SQLite wrapper, WorkManager's cancel-by-id), and kind 2, the
// view-model factory producer of app.poll.ui.ReactionsViewModel, which nothing declares and
// nothing uses. Kind 0 and the last kind (poolakey connection callback) stay in GalleryLambda.
public class GalleryLambdaLibraryPart(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * first and second must be of the types the chosen branch casts them to, or invoke throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val grantResults = second as Map<String, Boolean>
                val permissionFragment = first as PermissionFragment
                // Results are processed only while the fragment reports a request in progress;
                // otherwise nothing changes and Unit is returned.
                if (permissionFragment.isRequesting()) {
                    // granted is rebuilt from this round's results, while rationale and denied
                    // keep entries from earlier rounds unless a grant here removes them.
                    permissionFragment.pb.granted.clear()
                    val rationaleList = ArrayList<String>()
                    val deniedList = ArrayList<String>()
                    // A grant moves the key into granted and out of rationale and denied. A
                    // refusal the fragment would explain goes to rationale. Any other refusal goes
                    // to denied and leaves rationale. The local lists hold only this round's
                    // refusals.
                    for ((key, value) in grantResults) {
                        if (value) {
                            permissionFragment.pb.granted.add(key)
                            permissionFragment.pb.rationale.remove(key)
                            permissionFragment.pb.denied.remove(key)
                        } else if (permissionFragment.shouldShowRequestPermissionRationale(key)) {
                            rationaleList.add(key)
                            permissionFragment.pb.rationale.add(key)
                        } else {
                            deniedList.add(key)
                            permissionFragment.pb.denied.add(key)
                            permissionFragment.pb.rationale.remove(key)
                        }
                    }
                    // With partial media access granted, denied images/videos are moved aside for now
                    if (Build.VERSION.SDK_INT >= 34) {
                        // Example: on API 34 with the user-selected media permission granted,
                        // READ_MEDIA_IMAGES sitting in rationale is taken out of rationale and
                        // rationaleList and parked in selectedPartial, so neither callback sees
                        // it. Because of the else-if, a key found in rationale is not checked in
                        // denied.
                        if (permissionFragment.pb.granted.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            if (permissionFragment.pb.rationale.contains("android.permission.READ_MEDIA_IMAGES")) {
                                permissionFragment.pb.rationale.remove("android.permission.READ_MEDIA_IMAGES")
                                rationaleList.remove("android.permission.READ_MEDIA_IMAGES")
                                permissionFragment.pb.selectedPartial.add("android.permission.READ_MEDIA_IMAGES")
                            } else if (permissionFragment.pb.denied.contains("android.permission.READ_MEDIA_IMAGES")) {
                                permissionFragment.pb.denied.remove("android.permission.READ_MEDIA_IMAGES")
                                deniedList.remove("android.permission.READ_MEDIA_IMAGES")
                                permissionFragment.pb.selectedPartial.add("android.permission.READ_MEDIA_IMAGES")
                            }
                            if (permissionFragment.pb.rationale.contains("android.permission.READ_MEDIA_VIDEO")) {
                                permissionFragment.pb.rationale.remove("android.permission.READ_MEDIA_VIDEO")
                                rationaleList.remove("android.permission.READ_MEDIA_VIDEO")
                                permissionFragment.pb.selectedPartial.add("android.permission.READ_MEDIA_VIDEO")
                            } else if (permissionFragment.pb.denied.contains("android.permission.READ_MEDIA_VIDEO")) {
                                permissionFragment.pb.denied.remove("android.permission.READ_MEDIA_VIDEO")
                                deniedList.remove("android.permission.READ_MEDIA_VIDEO")
                                permissionFragment.pb.selectedPartial.add("android.permission.READ_MEDIA_VIDEO")
                            }
                        }
                    }
                    // A copy is iterated so rationale can be changed inside the loop. Anything the
                    // system now reports as PERMISSION_GRANTED (0) moves to granted; it is removed
                    // from rationale but not from denied.
                    val toRecheck = ArrayList<String>()
                    toRecheck.addAll(permissionFragment.pb.rationale)
                    toRecheck.addAll(permissionFragment.pb.denied)
                    for (permission in toRecheck) {
                        if (ContextCompatHelper.checkSelfPermission(permissionFragment.requireContext(), permission) == 0) {
                            permissionFragment.pb.rationale.remove(permission)
                            permissionFragment.pb.granted.add(permission)
                        }
                    }
                    // Completion compares sizes only: when granted has as many entries as
                    // requested, the task finishes without either callback.
                    if (permissionFragment.pb.granted.size == permissionFragment.pb.requested.size) {
                        permissionFragment.task.complete()
                    } else {
                        var completeTask = true
                        // At most one callback runs per round. The rationale callback wins
                        // whenever this round produced rationale refusals; it receives a copy of
                        // the whole rationale collection. This round's denials are queued in
                        // pendingDenied so a later round can report them.
                        if (permissionFragment.pb.permissionCallback != null && !rationaleList.isEmpty()) {
                            completeTask = false
                            permissionFragment.pb.permissionCallback!!.onRationale(
                                permissionFragment.task.rationaleScope,
                                ArrayList(permissionFragment.pb.rationale),
                            )
                            permissionFragment.pb.pendingDenied.addAll(deniedList)
                        } else if (permissionFragment.pb.rationaleCallback != null &&
                            (!deniedList.isEmpty() || !permissionFragment.pb.pendingDenied.isEmpty())
                        ) {
                            // The denied callback runs when there are new denials or ones queued
                            // by an earlier rationale round. The queue is cleared before the
                            // callback receives a copy of the full denied collection.
                            completeTask = false
                            permissionFragment.pb.pendingDenied.clear()
                            permissionFragment.pb.rationaleCallback!!.onDenied(
                                permissionFragment.task.deniedScope,
                                ArrayList(permissionFragment.pb.denied),
                            )
                        }
                        // Parked partial-media keys go back into rationale only after the
                        // callbacks, so they stay out of this round's lists but still count as not
                        // fully granted in later rounds.
                        for (permission in permissionFragment.pb.selectedPartial) {
                            permissionFragment.pb.rationale.add(permission)
                        }
                        permissionFragment.pb.selectedPartial.clear()
                        // A callback that showed no dialog leaves nothing pending, so the task
                        // still completes; the flag is reset for the next round.
                        if (completeTask || !permissionFragment.pb.showDialogCalled) permissionFragment.task.complete()
                        // Reset on every path through this branch, so a dialog shown in one round
                        // has no effect on the next.
                        permissionFragment.pb.showDialogCalled = false
                    }
                }
                Unit
            }
            2 -> {
                // second is a Lazy whose value is the store owner. The owner's own default factory
                // is used when it provides one, otherwise the factory from first.
                val owner = (second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                factoryOwner?.defaultViewModelProviderFactory
                    ?: (first as ReactionsViewModel).defaultViewModelProviderFactory
            }
            // Example: this returns <filesDir of the application
            // context>/datastore/dataStore.preferences_pb. Only the File object is created;
            // nothing is written to disk.
            3 -> {
                val context = first as Context
                second as PreferenceStoreDelegate
                val fileName = "dataStore" + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            4 -> {
                // The removal and the stop happen under the tracker's lock. stop runs only when
                // this call removed the listener and left the list empty; removing a listener that
                // is not present changes nothing.
                val event = (first as TrackerHolder).tracker
                val listener = second as Listener
                synchronized(event.lock) {
                    if (event.listeners.remove(listener) && event.listeners.isEmpty()) {
                        event.stop()
                    }
                }
                Unit
            }
            // Kinds 5 and 6 both go through field o of first: kind 5 executes second as a
            // statement string and returns Unit, and kind 6 returns the result of querying with
            // second.
            5 -> {
                (first as io.sentry.android.sqlite.d_2).o.execute(second as String)
                Unit
            }
            6 -> (first as io.sentry.android.sqlite.d_2).o.query(second as SqlQuery)
            7 -> {
                // The transaction is built with code 21 from the manager and the id, and passed to
                // the database's o. Scheduling follows with the manager's configuration, database
                // and schedulers.
                val workManager = first as WorkManagerCore
                val workDatabase = workManager.workDatabase
                val uuid = second as UUID
                workDatabase.o(TransactionRunnable(21, workManager, uuid))
                WorkScheduling.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                Unit
            }
            else -> Unit
        }
    }
}
