/*
 * Routes one-argument callbacks by an integer kind. invoke casts p1 to the type that kind expects
 * and calls a private handler. That handler then casts owner and arg to whatever the kind was
 * built with, so a mismatch between kind, owner, arg and p1 throws ClassCastException only when
 * the callback fires, not at construction. Nearly every handler returns Unit. Kind 18 instead
 * hands back whatever its owner function returns.
 */
package app.callbacks

// Split off app.callbacks.CallbackDispatcher (an R8 merge of many one-argument lambdas). Left out
// of the build: these kinds are library code that the libraries hold themselves (Stream
// ui-components: reply loading, send-error toast, attachment/recording upload progress, message
// list scrolling, giphy sizing, audio record player, message-list view holder clicks, attachment
// gallery paging; kotlinx.coroutines: Mutex unlock on cancellation; a player state machine of an
// unserved player library and its scheduled task; a keyed item forwarder). No app code builds
// these kinds. Only the app kinds 0 (post delete) and 1 (product delete) stay in CallbackDispatcher.
import D.n_2
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch5.DispatchTarget
import app.gallery.AttachmentGalleryFragment
import app.misc.ProductIdPredicate
import kotlinx.coroutines.sync.Mutex
import app.ixbevio.callbacks.PlayerTaskRunnable
import attachments.progressOf
import audio.AttachmentProgress
import audio.AudioState
import chat.ChatActionOwner
import chat.MessageItem
import com.google.android.material.snackbar.Snackbar
import errors.describe
import events.EventHandler
import fsm.TransitionBuilder
import holders.FileHolder
import holders.GiphyHolder
import holders.ImageHolder
import holders.LinkHolder
import holders.TextHolder
import holders.VideoHolder
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GiphyMediaAttachmentView
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product
import items.ItemWrapper
import layout.connect
import media.Dimensions
import playback.Buffering
import playback.Connecting
import playback.DispatchHandler
import playback.Ended
import playback.Failed
import playback.Finish
import playback.Idle
import playback.Pause
import playback.Paused
import playback.PlaybackError
import playback.PlayerState
import playback.Playing
import playback.Ready
import playback.Reset
import playback.Resume
import playback.Retry
import playback.Seek
import playback.Seeking
import playback.Start
import playback.Stop
import playback.Stopped
import playback.TransitionCallback
import playback.TransitionHandler
import presenter.ToastPresenter
import recorder.AudioRecorderViewModel
import recycler.RecyclerBinder
import reply.ReplyLoaded
import reply.ReplyRouter
import reply.ReplyTarget
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import results.LoadFailure
import results.LoadResult
import results.LoadSuccess
import scheduling.HandlerHolder

/**
 * owner and arg are fixed at construction and read on every call, and p1 is the only input that
 * changes per call. Being a Function1, an instance fits anywhere a one-argument lambda is
 * expected.
 */
class CallbackDispatcherLibraryPart(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * The suppression covers generic casts such as LoadResult<Message>, where only the raw type is
     * checked at runtime, so a LoadResult of another element type passes the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 2 and 5 cast p1 to a nullable Throwable and accept a null cause, while kind 4
            // requires a non-null Throwable.
            2 -> cancelScheduledTask(p1 as Throwable?)
            // Several handlers share the name invoke, and Kotlin picks the overload from the
            // static type of the cast, so the cast alone decides which one runs.
            3 -> invoke(p1 as LoadResult<Message>)
            4 -> showSendError(p1 as Throwable)
            5 -> releaseSemaphore(p1 as Throwable?)
            6 -> updateAttachmentProgress(p1 as Int)
            7 -> invoke(p1 as Message)
            8 -> invoke(p1 as n_2)
            9 -> invoke(p1 as AudioState)
            10 -> updateRecordingProgress(p1 as Int)
            11 -> invoke(p1 as TransitionBuilder<PlayerState>)
            12 -> onTextHolderClick(p1 as View)
            13 -> onImageHolderClick(p1 as View)
            14 -> onVideoHolderClick(p1 as View)
            15 -> onFileHolderClick(p1 as View)
            16 -> onLinkHolderClick(p1 as View)
            17 -> onGiphyHolderClick(p1 as View)
            // Any kind not matched above, including 0, 1 and anything past 18, is handled as a
            // gallery page selection, so p1 must then be an Int.
            18 -> forwardItem(p1 as Any)
            else -> selectPage(p1 as Int)
        }

    /**
     * Only pending posts of that runnable are removed from the holder's handler. A run already in
     * progress is not stopped, and cause is never read.
     */
    private fun cancelScheduledTask(cause: Throwable?): Unit {
        val playerComponent = owner as HandlerHolder
        val scheduled = arg as PlayerTaskRunnable
        playerComponent.handler.removeCallbacks(scheduled)
    }

    /**
     * A success dispatches ReplyLoaded, pairing the loaded message with the author of the arg
     * target. A failure only logs the error code and description, so nothing is dispatched.
     */
    private fun invoke(result: LoadResult<Message>): Unit {
        val routerStore = owner as ReplyRouter
        when (result) {
            is LoadSuccess -> {
                val replyTo = arg as ReplyTarget
                routerStore.dispatch(
                    ReplyLoaded(
                        result.data,
                        replyTo.author
                    )
                )
            }

            is LoadFailure -> {
                routerStore.logger.e {
                    "Could not load message to reply: ${result.error.code}. Cause: ${result.error.describe()}"
                }
            }
        }
    }

    /**
     * The throwable is not shown. The user sees the fixed error_sending_message string, and
     * nothing happens when toast.view is null.
     */
    private fun showSendError(error: Throwable): Unit {
        val toast = owner as ToastPresenter
        val activity = arg as FragmentActivity
        toast.view?.showToast(activity.getString(R.string.error_sending_message))
    }

    /**
     * kotlinx Mutex.unlock throws IllegalStateException when the mutex is not locked, so this
     * callback must only be registered once the lock is held. Passing null skips the owner check.
     */
    private fun releaseSemaphore(cause: Throwable?): Unit {
        val semaphore = owner as Mutex
        semaphore.unlock(null)
    }

    /**
     * Scales the attachment's own progress by status as a percentage in float math, then
     * truncates. For example, status 50 with progress 80.0 gives 40, and a null progress gives 0.
     */
    private fun updateAttachmentProgress(status: Int): Unit {
        val attachment = arg as Attachment
        val progress = attachment.progressOf()
        val switchProgress = (status * (progress ?: 0.0f) / 100).toInt()
        val attachmentHashCode = attachment.hashCode()
        // Here owner is the progress holder and arg the attachment, while kind 10 uses the
        // opposite roles. The attachment's hashCode is passed together with the value.
        val holder = owner as AttachmentProgress
        holder.updateProgress(switchProgress, attachmentHashCode)
    }

    /**
     * bind is called with null first and only then with the list's RecyclerView. After that, l0.n
     * receives the message and its cid.
     */
    private fun invoke(message: Message): Unit {
        val binder = owner as RecyclerBinder
        binder.bind(null)
        val messageListView = arg as MessageListView
        binder.bind(messageListView.binding.c as RecyclerView)
        messageListView.l0.n(message, message.cid)
    }

    /**
     * The ratio is width over height from arg, with each missing side read as 1, so a null
     * Dimensions writes "1.0". For example, 480 by 270 writes "1.7777778", and a zero height
     * writes "Infinity".
     */
    private fun invoke(constraints: n_2): Unit {
        val giphyView = owner as GiphyMediaAttachmentView
        val viewBinding = giphyView.E
        constraints.i(viewBinding.b.id).d.Z = -1
        val dimensions = arg as Dimensions?
        val ratio = (dimensions?.width ?: 1).toFloat() / (dimensions?.height ?: 1)
        val imageId = viewBinding.b.id
        val aspectRatio = ratio.toString()
        constraints.i(imageId).d.y = aspectRatio
        val imageView = viewBinding.b
        // connect runs once for each of the arguments 1 to 4 on the same image view, after -1 and
        // the ratio string have been written for its id.
        constraints.connect(imageView, 1)
        constraints.connect(imageView, 2)
        constraints.connect(imageView, 3)
        constraints.connect(imageView, 4)
    }

    /**
     * The state is logged before any view call. NOT_PLAYING and STOPPED both end in l(), while
     * PAUSED, PLAYING and LOADING each call their own method.
     */
    private fun invoke(audioState: AudioState): Unit {
        val viewModel = owner as AudioRecorderViewModel
        viewModel.audioState.value.d { "[onAudioStateChange] audioState: $audioState" }
        val audioRecordPlayerView = arg as AudioRecordPlayerView
        when (audioState) {
            AudioState.NOT_PLAYING -> {
                audioRecordPlayerView.l()
            }

            AudioState.PAUSED -> {
                audioRecordPlayerView.m()
            }

            AudioState.PLAYING -> {
                audioRecordPlayerView.o()
            }

            AudioState.LOADING -> {
                audioRecordPlayerView.p()
            }

            AudioState.STOPPED -> {
                audioRecordPlayerView.l()
            }
        }
    }

    /**
     * Unlike kind 6, progress is truncated to Int before scaling, and the product uses integer
     * division. For example, status 3 with progress 50.9 gives 3 * 50 / 100 = 1. A null attachment
     * yields hash 0 and progress 0.
     */
    private fun updateRecordingProgress(status: Int): Unit {
        val viewModel = owner as AudioRecorderViewModel
        val attachmentHashCode = viewModel.attachment?.hashCode() ?: 0
        val switchProgress = viewModel.attachment?.progressOf()?.toInt()
            ?.let { progress -> status.times(progress) / 100 }
            ?: 0
        val holder = arg as AttachmentProgress
        holder.updateProgress(switchProgress, attachmentHashCode)
    }

    // Registers, per player state, the handler for each event that state accepts.
    private fun invoke(builder: TransitionBuilder<PlayerState>): Unit {
        // owner becomes the initial state and arg the target of the default DispatchHandler.
        // Besides the default, arg is used only by Stopped's Ready entry.
        val self = owner as PlayerState
        builder.initialState = self
        val callback = arg as DispatchTarget
        builder.defaultHandler = DispatchHandler(callback, 0)
        // linkedMapOf keeps entries in insertion order. Idle, Connecting and Ended each list all
        // eight of Start, Stop, Pause, Seek, Resume, PlaybackError, Ready and Finish, while the
        // other states list fewer.
        builder.transitions[Idle::class] = linkedMapOf(
            Start::class to EventHandler(21),
            Stop::class to TransitionHandler(2),
            Pause::class to TransitionHandler(13),
            Seek::class to TransitionHandler(24),
            Resume::class to TransitionHandler(29),
            PlaybackError::class to TransitionCallback(0),
            Ready::class to TransitionCallback(1),
            Finish::class to TransitionCallback(2),
        )
        builder.transitions[Connecting::class] = linkedMapOf(
            Start::class to TransitionCallback(3),
            Stop::class to TransitionHandler(17),
            Pause::class to TransitionHandler(28),
            Seek::class to TransitionCallback(4),
            Resume::class to TransitionCallback(5),
            PlaybackError::class to TransitionCallback(6),
            Ready::class to TransitionCallback(7),
            Finish::class to TransitionCallback(8),
        )
        // Buffering has every one of those events except Start.
        builder.transitions[Buffering::class] = linkedMapOf(
            Stop::class to EventHandler(18),
            Pause::class to EventHandler(19),
            Seek::class to EventHandler(20),
            Resume::class to EventHandler(22),
            PlaybackError::class to EventHandler(23),
            Ready::class to EventHandler(24),
            Finish::class to EventHandler(25),
        )
        // Retry appears only under Playing, which has just three entries.
        builder.transitions[Playing::class] = linkedMapOf(
            Ready::class to EventHandler(26),
            Start::class to EventHandler(27),
            Retry::class to EventHandler(28),
        )
        // Paused is the only state with a Reset entry, and it has no Pause or Seek entry.
        builder.transitions[Paused::class] = linkedMapOf(
            Start::class to EventHandler(29),
            Stop::class to TransitionHandler(0),
            Resume::class to TransitionHandler(1),
            PlaybackError::class to TransitionHandler(3),
            Ready::class to TransitionHandler(4),
            Finish::class to TransitionHandler(5),
            Reset::class to TransitionHandler(6),
        )
        // Seeking lacks only Pause among the eight common events.
        builder.transitions[Seeking::class] = linkedMapOf(
            Start::class to TransitionHandler(7),
            Stop::class to TransitionHandler(8),
            Seek::class to TransitionHandler(9),
            Resume::class to TransitionHandler(10),
            PlaybackError::class to TransitionHandler(11),
            Ready::class to TransitionHandler(12),
            Finish::class to TransitionHandler(14),
        )
        // Stopped and Failed each accept only Ready and Start. Stopped's Ready goes to a
        // DispatchHandler on the arg callback with 1, where the default handler uses 0.
        builder.transitions[Stopped::class] = linkedMapOf(
            Ready::class to DispatchHandler(callback, 1),
            Start::class to TransitionHandler(15),
        )
        builder.transitions[Ended::class] = linkedMapOf(
            Start::class to TransitionHandler(16),
            Stop::class to TransitionHandler(18),
            Seek::class to TransitionHandler(19),
            Pause::class to TransitionHandler(20),
            Resume::class to TransitionHandler(21),
            PlaybackError::class to TransitionHandler(22),
            Ready::class to TransitionHandler(23),
            Finish::class to TransitionHandler(25),
        )
        builder.transitions[Failed::class] = linkedMapOf(
            Start::class to TransitionHandler(26),
            Ready::class to TransitionHandler(27),
        )
    }

    /**
     * All six holder click handlers ignore the clicked view and pass the holder's current message
     * to the owner's handler. A holder whose item is not a MessageItem throws ClassCastException.
     */
    private fun onTextHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as TextHolder).item as MessageItem).message)
    }

    private fun onImageHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as ImageHolder).item as MessageItem).message)
    }

    private fun onVideoHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as VideoHolder).item as MessageItem).message)
    }

    private fun onFileHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as FileHolder).item as MessageItem).message)
    }

    private fun onLinkHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as LinkHolder).item as MessageItem).message)
    }

    private fun onGiphyHolderClick(view: View): Unit {
        (owner as ChatActionOwner).handler.handle(((arg as GiphyHolder).item as MessageItem).message)
    }

    /**
     * The owner function receives the wrapper's key first and the item second, and its result is
     * returned unchanged.
     */
    private fun forwardItem(item: Any): Any? {
        val key = (arg as ItemWrapper).key
        @Suppress("UNCHECKED_CAST")
        val function = owner as Function2<Any?, Any, Any?>
        return function.invoke(key, item)
    }

    /**
     * The activity's binding receives the position with true before the fragment's refresh runs.
     */
    private fun selectPage(position: Int): Unit {
        val attachmentGalleryActivity = owner as AttachmentGalleryActivity
        attachmentGalleryActivity.binding.g.c(position, true)
        val attachmentGalleryFragment = arg as AttachmentGalleryFragment
        attachmentGalleryFragment.refresh()
    }
}
