/*
 * Implements many callback interfaces in one class, where several methods pick their behaviour
 * from the kind given to the constructor. apply either returns one field of a pair or reads
 * transport contexts from a SQLite database. findExtractorConstructor looks up extractor
 * constructors by reflection, and construct returns an empty map whose type depends on kind.
 * withDateSeparators, applyPageTransform and the recorder and logging callbacks ignore kind. No
 * state is kept between calls beyond the unchanging kind.
 */
package app.dispatch3

// Moved whole out of src/main/java (not built): library code that R8 merged into one class, served by the
// libraries themselves; nothing in the app constructs it. apply(): Datatransport pieces (kinds 0/1
// read a pair, else SQLiteEventStore's active transport contexts query); findExtractorConstructor(): media3
// DefaultExtractorsFactory's FLAC/MIDI extension lookup; construct(): Gson ConstructorConstructor's map
// constructors; withDateSeparators / dispatchEvent / onRecorder* / isLoggable: Stream chat ui-components
// (message list date separators, recorder and logger callbacks); accept(): an executor shutdown callback;
// applyPageTransform: a scale page transformer (0.1 per page).

import transport.TransportContextFactory

import selection.SelectableHolder
import selection.SelectionListener
import selection.SelectionTarget

import pager.PageEffect

import functions.ValueFunction

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.view.View

import viewmodel.BaseViewModel

import messages.MessageListCallback
import messages.MessageListDecorator

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ExecutorService

import recorder.Recorder
import recorder.RecorderCallback
import recorder.RecorderHandler

import timber.log.Timber

import collectionutil.CollectionExtensions
import listitems.DateSeparatorItem
import listitems.MessageItem
import listitems.ListItem

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

import extractor.ContainerExtractor

import kotlin.math.abs

/**
 * kind is read by apply, dispatchEvent, findExtractorConstructor and construct; any value outside
 * a method's listed cases falls to that method's else branch.
 */
class MultiDispatcher(val kind: Int) : callbacks.ValueConsumer, spans.SpanConsumer, ValueFunction, MessageListDecorator,
    MessageListCallback, events.EventCallback, actions.ItemAction, SelectableHolder, RecorderCallback, recorder.RecorderObserver, RecorderHandler, PageEffect,
    logging.LogFilter, BaseViewModel, ObjectConstructor<Any> {
    override fun onRecorderInfo(recorder: Recorder, what: Int, extra: Int) {
        Timber.b("[onRecorderInfo] what: $what, extra: $extra")
    }

    /**
     * shutdown lets tasks already submitted finish but rejects new ones; any value that is not an
     * ExecutorService throws ClassCastException.
     */
    override fun accept(value: Any) {
        (value as ExecutorService).shutdown()
    }

    /**
     * Kind 0 returns the pair's first field and kind 1 its second; every other kind treats the
     * value as an open database and returns a list of built transport contexts.
     */
    override fun apply(value: Any?): Any = when (kind) {
        0 -> (value as model.FieldPair).first
        1 -> (value as model.FieldPair).second
        else -> {
            (value as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf(),
            ).use {
                // The join keeps only contexts with at least one event, and distinct stops a
                // context repeating once per event. Column 0 is selected but not read, so columns
                // 1 to 3 give backend name, priority and extras. use closes the cursor even if
                // building throws.
                val list = arrayListOf<Any>()
                while (it.moveToNext()) {
                    val builder = TransportContextFactory.create()
                    builder.setBackendName(it.getString(1))
                    val priorityValue = it.getInt(2)
                    builder.tertiary = priority.PriorityCodec.fromValue(priorityValue)
                    val string = it.getString(3)
                    // A NULL extras column stays null; otherwise the text is Base64-decoded with
                    // flags 0, the default alphabet.
                    builder.secondary =
                        if (string == null) null else Base64.decode(string, 0)
                    list.add(builder.build())
                }
                list
            }
        }
    }

    override fun onFiveIntEvent(id: Int, first: Int, second: Int, third: Int, fourth: Int): Boolean = false

    /**
     * Kinds 15 to 17 pass the target to start, end or cancel; kind 18 pauses, and every other kind
     * resumes, without the target.
     */
    override fun dispatchEvent(listener: SelectionListener, target: SelectionTarget, flag: Boolean) {
        when (kind) {
            15 -> listener.onStart(target)
            16 -> listener.onEnd(target)
            17 -> listener.onCancel(target)
            18 -> listener.onPause()
            else -> listener.onResume()
        }
    }

    override fun onRecorderStarted() {
        Timber.b("[onRecorderStarted] no args")
    }

    override fun onIdle() {
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Returns a constructor without creating an instance. For kind 7 the static isAvailable is
     * invoked with a null receiver, and the one-int constructor is looked up only when it returns
     * Boolean.TRUE; otherwise the result is null. Any other kind looks up the no-argument
     * constructor. A missing class or method surfaces as a declared exception, and a class that is
     * not a ContainerExtractor fails in asSubclass.
     */
    fun findExtractorConstructor(): Constructor<out ContainerExtractor>? {
        var constructor: Constructor<out ContainerExtractor>? = null
        when (kind) {
            7 -> if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod(
                        "isAvailable",
                    )
                    .invoke(null)
            ) {
                constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(ContainerExtractor::class.java).getConstructor(
                        Int::class.javaPrimitiveType,
                    )
            }

            else -> constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(ContainerExtractor::class.java).getConstructor()
        }
        return constructor
    }

    override fun onRecorderError(recorder: Recorder, what: Int, extra: Int) {
        val str = "[onRecorderError] what: $what, extra: $extra"
        val objArr = arrayOfNulls<Any>(0)
        Timber.c.b(str, *objArr)
    }

    override fun onItemAccepted(item: items.AcceptedItem) {
        when (kind) {
        }
    }

    /**
     * Passes only levels whose priority is 6 or above; the tag plays no part.
     */
    override fun isLoggable(level: logging.LogLevel, tag: String): Boolean {
        return level.priority >= 6
    }

    /**
     * Scale drops by 0.1 per page of distance: position 0 gives 1.0, 0.5 gives 0.95 and -2 gives
     * 0.8. Only the page exactly at position 0 gets translationZ 1, so it draws above its
     * neighbours.
     */
    override fun applyPageTransform(view: View, position: Float) {
        val scaleFactor = 1.0f - abs(position) * 0.1f
        view.scaleY = scaleFactor
        view.scaleX = scaleFactor
        view.translationZ = if (position == 0.0f) {
            1f
        } else {
            0f
        }
    }

    /**
     * Inserts day-boundary separators into a list of items.
     * A separator is added before a message whenever it falls on a different calendar day than
     * the previous message, using the local calendar.
     */
    override fun withDateSeparators(messages: ArrayList<ListItem>): List<ListItem> {
        val result = ArrayList<ListItem>()
        var lastDateCal: Calendar? = null
        // Non-message items are copied through unchanged and never update lastDateCal. An empty
        // input gives an empty list.
        CollectionExtensions.iterableOf(messages).forEach { element ->
            val item = element as ListItem
            if (item is MessageItem) {
                // A missing createdAt falls back to createdLocallyAt, then to the current time.
                val date = item.message.createdAt ?: item.message.createdLocallyAt ?: Date()
                val cal = Calendar.getInstance().apply { setTime(date) }
                // Year is compared as well as day of year, so the same day number in consecutive
                // years still gets a separator. For messages on days 10, 10 and 11, separators go
                // before the first and third only.
                if (lastDateCal == null ||
                    cal.get(Calendar.DAY_OF_YEAR) != lastDateCal!!.get(Calendar.DAY_OF_YEAR) ||
                    cal.get(Calendar.YEAR) != lastDateCal!!.get(Calendar.YEAR)
                ) {
                    result.add(DateSeparatorItem(date))
                    lastDateCal = cal
                }
            }
            result.add(item)
        }
        return result
    }

    /**
     * Kinds 27 and 28 give insertion-ordered maps; any other kind gives a TreeMap, which sorts
     * keys by natural order and so needs comparable keys. Each call returns a new empty map.
     */
    override fun construct(): Any = when (kind) {
        27 -> LinkedTreeMap<Any, Any>(true)
        28 -> LinkedHashMap<Any, Any>()
        else -> TreeMap<Any, Any>()
    }
}
