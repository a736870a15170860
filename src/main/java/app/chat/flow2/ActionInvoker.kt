/*
 * Runs one of several actions, chosen by the integer label given at construction, on the receiver
 * held by this bound function reference. Each branch casts that receiver to the type its label
 * expects, so pairing a label with a receiver of another type throws ClassCastException. The
 * actions toggle a collector's state, change a capture screen, enqueue primary or secondary work,
 * bind a panel layout, refresh, or stop and clean up a connection. Every branch returns Unit.
 */
package app.chat.flow2

import android.view.View
import app.ixbevio.callback.CallbackDispatcher
import app.chat.state.ChatViewModelState
import app.connection.ConnectionClient
import app.core.Refresher
import app.coroutine.Task
import app.files.FileTypeResolver
import chat.media.MediaCaptureFragment
import app.panel.PanelFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that runs one of several actions on its receiver, chosen by [label].
 */
class ActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val label: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * The label is read once and exactly one branch runs; any unmatched label, such as 13 or -1,
     * falls to the else branch and is treated as a ConnectionClient.
     */
    override fun invoke(): Any? {
        when (label) {

            // ── DifferCollector ─────────────────────────────────────
            0 -> {
                val h = receiver as DifferCollector
                // Label 0 passes true to update, while labels 1 and 2 both pass false.
                h.state.update(true)
                return Unit
            }

            1 -> {
                val h = receiver as DifferCollector
                h.state.update(false)
                return Unit
            }

            2 -> {
                val h = receiver as DifferCollector
                h.state.update(false)
                return Unit
            }

            // ── MediaCaptureFragment ────────────────────────────────
            3 -> {
                val f = receiver as MediaCaptureFragment
                val binding = f.binding
                // With no binding the prompt stays as it is, and the call still returns Unit.
                if (binding != null) {
                    binding.permissionsPrompt.grantPermissionsContainer.visibility = View.VISIBLE
                }
                return Unit
            }

            4 -> {
                val f = receiver as MediaCaptureFragment
                f.hideCaptureButton()
                return Unit
            }

            // ── Task ────────────────────────────────────────────────
            5 -> {
                val t = receiver as Task
                // Labels 5 and 6 pass the same target, title and payload and differ only in which
                // scheduler method builds the work that gets enqueued.
                t.workScheduler.primaryWork(t.target, t.title, t.payload()).enqueue()
                return Unit
            }

            6 -> {
                val t = receiver as Task
                t.workScheduler.secondaryWork(t.target, t.title, t.payload()).enqueue()
                return Unit
            }

            // ── PanelFragment ───────────────────────────────────────
            7 -> {
                val h = receiver as PanelFragment
                // The !! throws NullPointerException when the binding is null, whereas label 3
                // checks for null instead.
                val primary = h.binding!!.root
                val dispatcher = CallbackDispatcher(18, h)
                h.layoutHelper.bind(primary, dispatcher)
                return Unit
            }

            // ── ChatViewModelState ──────────────────────────────────
            8 -> {
                val h = receiver as ChatViewModelState
                // Unlike labels 5 and 6, the file is resolved first, and its mime type and path
                // take the places of target and title.
                val (mimeType, filePath) = FileTypeResolver.resolve(h.file)
                h.workScheduler.primaryWork(mimeType, filePath, h.payload()).enqueue()
                return Unit
            }

            9 -> {
                val h = receiver as ChatViewModelState
                val (mimeType, filePath) = FileTypeResolver.resolve(h.file)
                h.workScheduler.secondaryWork(mimeType, filePath, h.payload()).enqueue()
                return Unit
            }

            // ── Refresher ───────────────────────────────────────────
            10 -> {
                val h = receiver as Refresher
                h.refresh()
                return Unit
            }

            11 -> {
                val h = receiver as Refresher
                h.refresh()
                return Unit
            }

            // ── ConnectionClient – stopConnection ───────────────────
            12 -> {
                val h = receiver as ConnectionClient
                val communicator = h.communicator
                // Cleanup runs only after the communicator is stopped. Without a communicator
                // nothing is stopped or cleaned up, and the exception goes to the error handler
                // instead of being thrown, so invoke returns normally.
                if (communicator != null) {
                    communicator.stop()
                    ConnectionClient.cleanup(h)
                } else {
                    // Report the misuse to the error handler, if one is set
                    h.errorHandler?.onError(
                        IllegalStateException("You called stopConnection but communicator is not initialized yet")
                    )
                }
                return Unit
            }

            // ── ConnectionClient ────────────────────────────────────
            else -> {
                val h = receiver as ConnectionClient
                // Cleanup runs here without stopping a communicator first, unlike label 12.
                ConnectionClient.cleanup(h)
                return Unit
            }
        }
    }
}
