/*
 * Runs one of several three-argument actions chosen by kind, casting target to the object each
 * action needs. Kind 0 handles story actions for a profile fragment. Kind 1 forwards a throwable
 * to a CallbackDispatcher. Kind 2 builds the read and reply notification actions for a chat
 * message. Every other kind releases a semaphore permit. Each branch casts its arguments to fixed
 * types, so a wrong combination of kind and arguments throws ClassCastException. Only kind 2
 * returns something other than Unit.
 */
package app.ui

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.callbacks.CallbackDispatcher
import kotlin.coroutines.CoroutineContext
import app.dispatch.createChannelIntent
import app.notification.NotificationActionBuilder
import app.notification.RemoteInputSpec
import kotlinx.coroutines.sync.Semaphore
import io.getstream.chat.android.client.receivers.NotificationMessageReceiver
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.StoryModel
import java.util.ArrayList
import java.util.HashSet

class MultiActionHandler(
    private val kind: Int,
    private val target: Any
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val story = p1 as StoryModel
                val position = p2 as Int
                val action = p3 as String
                val fragment = target as RepProfileFragment
                val launcher = fragment.resultLauncher

                // An action string other than add, edit or view matches no branch and still
                // returns Unit.
                when (action) {
                    "add" -> {
                        // The request code is stored on the fragment and also put in the extras:
                        // 110 for add here, 111 for edit below.
                        fragment.requestCode = 110
                        val intent = Intent(fragment.requireContext(), MyStoriesActivity::class.java)
                            .putExtra("id", fragment.args.id)
                            .putExtra("REQUEST_CODE", 110)
                        launcher.launch(intent)
                    }
                    "edit" -> {
                        fragment.requestCode = 111
                        val intent = Intent(fragment.context, EditStoryActivity::class.java)
                        intent.putExtra("id", story.id)
                        intent.putExtra("position", position)
                        // putExtra returns the same intent, so req and intent are the same object.
                        val req = intent.putExtra("REQUEST_CODE", 111)
                        launcher.launch(req)
                    }
                    "view" -> {
                        val storyId = story.id
                        fragment.storyViewModel.loadPage(storyId, true)
                        // Removing observers first leaves only the new FragmentEventHandler on
                        // storyData, so repeated views do not handle the same data several times.
                        fragment.storyViewModel.storyData.removeObservers(fragment.viewLifecycleOwner)
                        fragment.storyViewModel.storyData.observe(
                            fragment.viewLifecycleOwner,
                            Observer(FragmentEventHandler(true, fragment, 1))
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val event = p1 as Throwable
                val options = p3 as CoroutineContext
                val dispatcher = target as CallbackDispatcher
                // Only the throwable in p1 is handed to the dispatcher.
                dispatcher.invoke(event)
                return Unit
            }
            2 -> {
                val notificationId = p1 as Int
                val channel = p2 as Channel
                val message = p3 as Message
                val app = target as MyApp

                // The notification id serves as the request code of both broadcasts. Because
                // intent extras do not make PendingIntents distinct, this code is what keeps them
                // apart from those of other notifications.
                val markReadAction = NotificationActionBuilder(
                    android.R.drawable.ic_menu_view,
                    app.getString(2132017852),
                    PendingIntent.getBroadcast(
                        app, notificationId,
                        createChannelIntent(app, channel, "io.getstream.chat.android.READ").apply {
                            // Only the read intent carries the message id. The reply intent gets
                            // only what createChannelIntent puts in.
                            putExtra("message_id", message.id)
                        }, NotificationMessageReceiver.READ_PENDING_INTENT_FLAGS
                    )
                ).build()

                val replyActionBuilder = NotificationActionBuilder(
                    android.R.drawable.ic_menu_send,
                    app.getString(2132017853),
                    PendingIntent.getBroadcast(
                        app, notificationId, createChannelIntent(
                            app, channel, "io.getstream.chat.android.REPLY"
                        ), NotificationMessageReceiver.REPLY_PENDING_INTENT_FLAGS
                    )
                )
                // ایجاد ورودی از راه دور
                val remoteInput = RemoteInputSpec(
                    app.getString(2132017855),
                    Bundle(),
                    HashSet()
                )
                // افزودن ورودی از راه دور به عمل مربوطه
                replyActionBuilder.remoteInputs = ArrayList()
                // remoteInputs is replaced with a new list just before this, so the reply action
                // ends up with exactly one remote input.
                replyActionBuilder.remoteInputs.add(remoteInput)
                replyActionBuilder.allowGeneratedReplies = true
                // Returns the read action first, then the built reply action.
                return listOf(markReadAction, replyActionBuilder.build())
            }
            else -> {
                val event = p1 as Throwable
                p2 as Unit
                val options = p3 as CoroutineContext

                val semaphore = target as Semaphore
                // Any kind other than 0–2 lands here. p2 must be Unit, and the permit is given back.
                semaphore.release()
                return Unit
            }
        }
    }
}
