/*
 * Routes a one-argument function reference to one of many receiver-specific actions, picked by the
 * switch id fixed at construction. Each branch casts the bound receiver, which the
 * FunctionReferenceImpl superclass holds, and the argument to the types that branch expects, so an
 * id paired with the wrong receiver type fails at the cast. Most branches pass the argument to a
 * setter or handler and return Unit. Branches 14, 21 to 24, 25 and 26 return a value instead: a
 * Uri, a call result, a Boolean or a mapped channel. The fallback branch builds the attachment
 * gallery's pager, buttons and colors from a list of pager items.
 */
package app.gallery

import app.dispatch4.DispatchTask
import app.story.PageChangeDispatcher
import app.resources.ResourceIds
import app.media.MediaPagerAdapter
import app.pager.ClickListener
import app.pager.PagerCallback
import app.pager.PagerItem
import app.session.SessionManager
import app.attrs.AttributeParser
import app.logs.LogLevel
import app.state.GalleryItem
import app.state.OverviewState
import app.audio.AudioProgress
import app.audio.PlaybackState
import app.coroutine.OverviewViewModel
import app.misc.OverviewStateHolder
import app.selection.SelectionTracker
import app.selection.SelectionViewModel
import app.url.AssetUrlResolver
import app.resources.DownloadQueue
import app.mapping.ChannelMapper
import app.errors.ErrorHandler
import app.events.Event
import app.items.ViewItem
import io.getstream.chat.android.client.api2.model.response.ChannelResponse
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView
import io.getstream.photoview.dialog.common.pager.MultiTouchViewPager
import android.app.DownloadManager
import android.content.res.TypedArray
import android.net.Uri
import kotlin.jvm.internal.FunctionReferenceImpl
import timber.log.Timber
import java.util.ArrayList

/**
 * Every constructor argument except switchId goes unchanged to FunctionReferenceImpl, which keeps
 * the receiver that each branch reads back as this.receiver.
 */
class ReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    // switchId selects which bound function this reference stands for.
    override fun invoke(arg: Any?): Any? = when (switchId) {
        // Hands the attachment list to the grid view as it is.
        0 -> {
            val list = arg as List<Attachment>
            (this.receiver as MediaAttachmentGridView).setAttachments(list)
            Unit
        }
        1 -> {
            val error = arg as Throwable
            (this.receiver as ErrorHandler).onError(error)
            Unit
        }
        2 -> {
            val list = arg as List<*>
            val receiver = this.receiver as MessageListHeaderView
            // The list is the only value taken from the argument; every other parameter passed to
            // MessageListHeaderView.a is a constant.
            MessageListHeaderView.a(receiver, false, null, null, null, list, null, 383)
            Unit
        }
        3 -> {
            val booleanValue = arg as Boolean
            (this.receiver as MessageListView).setLoadingMore(booleanValue)
            Unit
        }
        4 -> {
            val message = arg as Message
            val receiver = this.receiver as MessageListView
            val scrollHelper = receiver.scrollHelper
            // The task built from the scroll helper and the message goes to the recycler view's
            // postDelayed, so it runs about 100 ms later, after invoke has already returned.
            val task = DispatchTask(22, scrollHelper, message)
            scrollHelper.recyclerView.postDelayed(task, 100L)
            Unit
        }
        5 -> {
            val booleanValue = arg as Boolean
            val receiver = this.receiver as MessageListView
            val loadMoreListener = receiver.loadMoreListener
            // The Boolean argument turns the load-more listener on or off directly.
            loadMoreListener.enabled = booleanValue
            receiver.scrollHelper
            Unit
        }
        6 -> {
            // Any Number is accepted and converted with toInt, so a Double 3.7 becomes 3.
            val intValue = (arg as Number).toInt()
            (this.receiver as MessageListView).setUnreadCount(intValue)
            Unit
        }
        7 -> {
            arg as ViewItem
            val receiver = this.receiver as MessageListView
            receiver.e0 as com.google.gson.internal.b_2
            Unit
        }
        8 -> {
            val audioProgress = arg as AudioProgress
            val receiver = this.receiver as OverviewViewModel
            val value = receiver.state.value
            // Progress updates are ignored unless the current state is an OverviewState.
            if (value is OverviewState) {
                val count = audioProgress.count
                // A count of zero or less counts as absent, so count 0 keeps the previous count
                // and count 5 replaces it; playing is always set to true here.
                val positiveCount: Int? = if (count > 0) count else null
                receiver.updateState(value.copy(count = positiveCount ?: value.count, playing = true, progress = audioProgress.progress))
            }
            Unit
        }
        9 -> {
            val playbackState = arg as PlaybackState
            val receiver = this.receiver as OverviewViewModel
            val value = receiver.state.value
            val isOverview = value is OverviewState
            val logger = receiver.logger
            // In both paths the log text is built and sent only when the logger's filter accepts
            // DEBUG for its tag.
            if (!isOverview) {
                val filter = logger.filter
                val priority = LogLevel.DEBUG
                val tag = logger.tag
                if (filter.isLoggable(priority, tag)) {
                    val text = "[onAudioStateChanged] rejected (state is not Overview): " + value
                    logger.handler.log(priority, tag, text, null)
                }
            } else {
                val filter = logger.filter
                val priority = LogLevel.DEBUG
                val tag = logger.tag
                if (filter.isLoggable(priority, tag)) {
                    val text = "[onAudioStateChanged] playbackState: " + playbackState
                    logger.handler.log(priority, tag, text, null)
                }
                val overview = value as OverviewState
                val playing = playbackState == PlaybackState.PLAYING
                val ordinal = playbackState.ordinal
                // Progress is kept only for the playback states at ordinals 3 and 4, and every
                // other state resets it to 0.0f; playing is true only for PLAYING.
                receiver.updateState(overview.copy(playing = playing, progress = if (ordinal == 3 || ordinal == 4) overview.progress else 0.0f))
            }
            Unit
        }
        10 -> {
            val item = arg as GalleryItem
            val receiver = this.receiver as SelectionViewModel
            val selected = item.selected
            val trackerLazy = receiver.trackerLazy
            // Toggles selection: a selected item is cleared and removed from selectedItems, and an
            // unselected one is set and added; the tracker gets the new flag in both cases.
            if (selected) {
                item.selected = false
                receiver.selectedItems = receiver.selectedItems - item
                val tracker = trackerLazy.value as SelectionTracker
                tracker.update(item, false)
            } else {
                item.selected = true
                receiver.selectedItems = receiver.selectedItems + item
                val tracker = trackerLazy.value as SelectionTracker
                tracker.update(item, true)
            }
            // The callback, when present, gets the result of gb.k_2.P0 applied to the updated
            // selected items, after the tracker has been updated.
            receiver.callback?.updateCheckedState(gb.k_2.P0(receiver.selectedItems))
            Unit
        }
        11 -> {
            val audioProgress = arg as AudioProgress
            val receiver = this.receiver as OverviewStateHolder
            val value = receiver.state.value
            if (value is OverviewState) {
                val count = audioProgress.count
                // Uses the same rule as branch 8, this time for the state holder: a count of zero
                // or less keeps the old count.
                receiver.updateState(value.copy(count = count.takeIf { it > 0 } ?: value.count, playing = true, progress = audioProgress.progress))
            }
            Unit
        }
        12 -> {
            val playbackState = arg as PlaybackState
            val receiver = this.receiver as OverviewStateHolder
            val value = receiver.state.value
            if (value !is OverviewState) {
                // Unlike branch 9, both messages go to Timber.a with no filter check; the state
                // update rule is the same as in branch 9.
                Timber.a("[onAudioStateChanged] rejected (state is not Overview): " + value)
            } else {
                Timber.a("[onAudioStateChanged] playbackState: " + playbackState)
                val overview = value
                val playing = playbackState == PlaybackState.PLAYING
                val ordinal = playbackState.ordinal
                receiver.updateState(overview.copy(playing = playing, progress = if (ordinal == 3 || ordinal == 4) overview.progress else 0.0f))
            }
            Unit
        }
        13 -> {
            // Branches 13, 17 and 18 are identical: the Number is converted to Float for the speed
            // label.
            val floatValue = (arg as Number).toFloat()
            (this.receiver as AudioRecordPlayerView).setSpeedText(floatValue)
            Unit
        }
        14 -> {
            val attachment = arg as Attachment
            this.receiver as AssetUrlResolver
            val assetUrl = attachment.assetUrl
            // Uses assetUrl and falls back to imageUrl only when assetUrl is null; the parsed Uri
            // is what invoke returns.
            val uri = Uri.parse(assetUrl ?: attachment.imageUrl)
            uri
        }
        15 -> {
            arg as DownloadManager.Request
            this.receiver as DownloadQueue
            Unit
        }
        16 -> {
            val intValue = (arg as Number).toInt()
            val receiver = this.receiver as MultiTouchViewPager
            // Sets q0 to true only when the argument equals 0, and to false for any other value.
            receiver.q0 = intValue == 0
            Unit
        }
        17 -> {
            val floatValue = (arg as Number).toFloat()
            (this.receiver as AudioRecordPlayerView).setSpeedText(floatValue)
            Unit
        }
        18 -> {
            val floatValue = (arg as Number).toFloat()
            (this.receiver as AudioRecordPlayerView).setSpeedText(floatValue)
            Unit
        }
        19 -> {
            // Branches 19 and 20 pass the event to the receiver, called as a plain function of
            // Event.
            val event = arg as Event
            (this.receiver as Function1<Event, Unit>).invoke(event)
            Unit
        }
        20 -> {
            val event = arg as Event
            (this.receiver as Function1<Event, Unit>).invoke(event)
            Unit
        }
        21 -> {
            val text = arg as String
            // Branches 21, 23 and 24 return whatever gb.i.S gives for the text and the receiver
            // array.
            gb.i.S(text, this.receiver as Array<Any?>)
        }
        22 -> {
            val text = arg as String
            (this.receiver as Set<String>).contains(text)
        }
        23 -> {
            val text = arg as String
            gb.i.S(text, this.receiver as Array<Any?>)
        }
        24 -> {
            val text = arg as String
            gb.i.S(text, this.receiver as Array<Any?>)
        }
        25 -> {
            val response = arg as ChannelResponse
            (this.receiver as ChannelMapper).map(response)
        }
        26 -> {
            val response = arg as ChannelResponse
            (this.receiver as ChannelMapper).map(response)
        }
        else -> {
            // Catches every id not listed above, including negative ids and any id above 26.
            val list = arg as List<PagerItem>
            val receiver = this.receiver as AttachmentGalleryActivity
            // An empty list closes the activity, and none of the pager setup below runs.
            if (list.isEmpty()) {
                receiver.finish()
            } else {
                receiver.z = list
                // Collects one url per item in list order, so adapter page i matches list item i.
                val urls = ArrayList<String>(list.size)
                for (item in list) {
                    urls.add(item.url)
                }
                val pagerCallback = PagerCallback(receiver, 2)
                val adapter = MediaPagerAdapter(receiver, urls, pagerCallback)
                receiver.x = adapter
                val adapterBinding = receiver.binding
                // The adapter is attached before pager.c is called with the position read from the
                // lazy v.
                adapterBinding.pager.setAdapter(adapter)
                val pageBinding = receiver.binding
                val positionLazy = receiver.v
                val intValue = (positionLazy.value as Number).toInt()
                pageBinding.pager.c(intValue, false)
                val backBinding = receiver.binding
                // The back and download buttons each get a ClickListener bound to the activity,
                // told apart only by the second argument, 2 or 3.
                val backListener = ClickListener(receiver, 2)
                backBinding.backButton.setOnClickListener(backListener)
                val downloadBinding = receiver.binding
                val downloadListener = ClickListener(receiver, 3)
                downloadBinding.downloadButton.setOnClickListener(downloadListener)
                try {
                    // An exception anywhere in this block skips the rest of it, is logged at ERROR
                    // through the lazy logger p when its filter allows, and gallery setup goes on.
                    val array: TypedArray = SessionManager.contextOf(receiver).obtainStyledAttributes(null, ResourceIds.idSetTwo, 2130969830, 2132083161)
                    val styles = AttributeParser.parse(receiver, array)
                    receiver.q = styles.colorPrimary
                    receiver.r = styles.colorSecondary
                    receiver.s = styles.colorSurface
                    receiver.t = styles.colorOnSurface
                    // Recycle comes only after parse has read the array and all four colors have
                    // been copied out.
                    array.recycle()
                } catch (e: Exception) {
                    val logger = receiver.p.value
                    val filter = logger.filter
                    val priority = LogLevel.ERROR
                    val tag = logger.tag
                    if (filter.isLoggable(priority, tag)) {
                        logger.handler.log(priority, tag, "Failed to obtain styles", e)
                    }
                }
                val listenerBinding = receiver.binding
                val pageChangeDispatcher = PageChangeDispatcher(5, receiver)
                // The page-change dispatcher is registered after the first page has been set.
                listenerBinding.pager.a(pageChangeDispatcher)
                // U receives the same initial position that pager.c got.
                receiver.U((positionLazy.value as Number).toInt())
            }
            Unit
        }
    }
}
