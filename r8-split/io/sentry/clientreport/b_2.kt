/*
 * Implements one class whose integer kind in o is fixed by the constructor used, and whose single
 * payload in p is cast to whatever type each method needs. Depending on the payload, it reads and
 * skips bytes from an input stream, forwards menu callbacks to a menu controller, clears stored
 * shared preferences, returns requests to a pool, serves a cue list, resolves classes through a
 * fragment provider, or writes cache entries to a state holder. A method whose cast does not match
 * the stored payload throws ClassCastException. Several interface methods ignore p and return
 * fixed values.
 */
package io.sentry.clientreport

import reflect.ReactionPropertyKey
import app.chat2.TaggedStateHolder
import lookup.ClassLookup
import lookup.PackageFragment
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.EditText
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import image.ByteReader
import image.EndOfStreamException
import kotlin.reflect.jvm.internal.impl.resolve.scopes.q_2
import menu.SubMenuModel
import menu.MenuModel
import menu.MenuCallback
import widget.ActionMenuController
import widget.MenuHandler
import cache.CacheEntry
import cache.CacheKey
import cache.EntryCache
import store.StoredValue
import kotlin.jvm.internal.i
import captions.CueTrack
import checks.Conditions
import descriptors.ClassSymbol
import descriptors.ClassifierSymbol
import encoding.CharTable
import functions.ValueFunction
import input.TextFieldHelper
import listops.IterableConversions
import listops.ListAccess
import location.LookupOrigin
import model.ClassHandle
import names.QualifiedName
import origin.SourceKind
import packages.FragmentProvider
import progress.ProgressSource
import requests.PooledRequest
import result.ResultCallback
import support.Holder
import v4.Clearable

class b_2 : ByteReader,
    CueTrack,
    MenuCallback,
    MenuHandler, ResultCallback, Clearable, EntryCache, ProgressSource {
    /**
     * Chooses the toString format and records which constructor built the object. Kinds 2, 11 and
     * 19 are set by their own constructors; other values come from the caller.
     */
    @JvmField
    val o: Int
    /**
     * Holds the payload, whose type depends on the constructor. Methods cast it without checking,
     * and the (kind, flag) constructor leaves it null.
     */
    @JvmField
    var p: Any?

    constructor(kind: Int, value: Any?) {
        this.o = kind
        this.p = value
    }

    override fun getLength(): Long {
        return 0L
    }

    /**
     * When the closing menu is a submenu, closes its whole root menu first, with false as the
     * close-all argument. It then forwards the original menu and flag to the controller's
     * callback, if one is set.
     */
    override fun dispatchTransition(menu: MenuModel, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback: MenuCallback? = (this.p as ActionMenuController).callback
        callback?.dispatchTransition(menu, closeAll)
    }

    /**
     * Returns false for the controller's own top menu. Any other menu must be a submenu: its item
     * id is recorded as the open submenu before the callback is asked, and a missing callback
     * yields false.
     */
    override fun handleItemSelected(menu: MenuModel): Boolean {
        val presenter: ActionMenuController = this.p as ActionMenuController
        if (menu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (menu as SubMenuModel).item.id
        val callback: MenuCallback? = presenter.callback
        return if (callback != null) {
            callback.handleItemSelected(menu)
        } else {
            false
        }
    }

    override fun clear() {}

    /**
     * Returns 0 for any negative time and -1 for zero or later; for example, -5 gives 0 and 0
     * gives -1.
     */
    override fun compareOffset(time: Long): Int {
        return if (time < 0L) {
            0
        } else {
            -1
        }
    }

    /**
     * Passes each result to the function stored by the ValueFunction constructor.
     */
    override fun accept(result: Any?) {
        (this.p as i as ValueFunction).invoke(result)
    }

    /**
     * Removes every stored preference and commits synchronously. It locks on this, the same lock
     * the context constructor holds while checking whether the preferences are empty.
     */
    @Synchronized
    fun f() {
        (this.p as SharedPreferences).edit().clear().commit()
    }

    /**
     * Returns the stored Boolean, or throws IllegalStateException naming the property while p is
     * still null; owner is not used.
     */
    fun g(property: ReactionPropertyKey, owner: Any?): Any {
        return (this.p as Boolean?)
            ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        // Combines two bytes big-endian: the left read runs first and becomes the high byte, so
        // bytes 0x12 then 0x34 give 0x1234 (4660).
        return this.getUInt8().toInt() shl 8 or this.getUInt8().toInt()
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        // End of stream surfaces as EndOfStreamException instead of -1, so any returned value lies
        // in 0 to 255.
        val read: Int = (this.p as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    override fun requireZero(index: Int): Long {
        Conditions.checkArgument(index == 0)
        return 0L
    }

    /**
     * Non-negative times return the whole list held in p, and negative times return an empty list.
     */
    override fun getItems(time: Long): List<Any?> {
        return if (time >= 0L) {
            this.p as List<Any?>
        } else {
            Collections.EMPTY_LIST
        }
    }

    override fun getFormat(): Int {
        return 1
    }

    /**
     * True only when p is null; any other payload type makes the nullable Holder cast throw.
     */
    fun k(): Boolean {
        return (p as Holder?) === null
    }

    /**
     * Clears the request's data and callback so the pooled object keeps nothing from its last use,
     * then offers it to the deque created for kind 9. Synchronization guards the ArrayDeque, which
     * has no locking of its own.
     */
    @Synchronized
    fun l(request: PooledRequest) {
        request.data = null
        request.callback = null
        (this.p as ArrayDeque<Any>).offer(request)
    }

    /**
     * Resolves a class handle to a class symbol recursively. A nested class first resolves its
     * outer class, then looks up its own name in that symbol's inner-class scope. A top-level
     * class with a qualified name asks the first package fragment of its parent package. Returns
     * null when any step finds nothing, and nested classes never fall back to the package lookup.
     */
    fun m(javaClass: ClassHandle): ClassSymbol? {
        val fqName: QualifiedName? = javaClass.fqName()
        if (fqName != null) {
            val kinds: Array<SourceKind> = SourceKind.values()
        }
        // A non-null declaring class marks the handle as nested, so resolution goes through the
        // outer class.
        val declaringClass: Class<*>? = javaClass.type.declaringClass
        val outerClass: ClassHandle? = if (declaringClass != null) ClassHandle(declaringClass) else null
        if (outerClass != null) {
            val outerSymbol: ClassSymbol? = m(outerClass)
            val scope: q_2? = if (outerSymbol != null) outerSymbol.innerClassesScope() else null
            val contributedClassifier: ClassifierSymbol? = if (scope != null) scope.getContributedClassifier(
                javaClass.name(),
                LookupOrigin.FROM_JAVA_LOADER
            ) else null
            if (contributedClassifier is ClassSymbol) {
                return contributedClassifier
            }
        } else if (fqName != null) {
            // Takes the package part of the name; for example, a.b.C gives a.b.
            val parent: QualifiedName = fqName.parent()
            val fragment: PackageFragment? =
                ListAccess.firstOrNull(IterableConversions.toList((p as FragmentProvider).fragmentsOf(parent))) as PackageFragment?
            if (fragment != null) {
                val classLookup: ClassLookup = fragment.scope.classLookup
                return classLookup.findClass(javaClass.name(), javaClass)
            }
        }
        return null
    }

    override fun lookup(key: CacheKey): CacheEntry? {
        return null
    }

    override fun isCached(key: CacheKey): Boolean {
        return false
    }

    /**
     * Loops because one InputStream.read may return fewer bytes than asked. With length 10 and 4
     * bytes left, it returns 4, and the next call throws EndOfStreamException because nothing was
     * read before the end. A length of 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun read(buffer: ByteArray, length: Int): Int {
        var total: Int = 0
        var chunk: Int = 0
        while (total < length) {
            chunk = (p as InputStream).read(buffer, total, length - total)
            if (chunk == -1) {
                break
            }
            total += chunk
        }
        return if (total == 0 && chunk == -1) {
            throw EndOfStreamException()
        } else {
            total
        }
    }

    override fun putEntry(key: CacheKey, data: StoredValue, map: Map<*, *>, time: Long) {
        (p as TaggedStateHolder).put(key, data, map, time)
    }

    /**
     * Negative counts skip nothing. When InputStream.skip makes no progress, it reads one byte to
     * tell a stalled stream from its end, and -1 stops the loop. Returns the bytes actually
     * skipped; for example, 10 requested with 3 left gives 3.
     */
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        if (count < 0L) {
            return 0L
        }
        var remaining: Long = count
        while (remaining > 0L) {
            val stream: InputStream = (p as InputStream)
            val skip: Long = stream.skip(remaining)
            if (skip > 0L) {
                remaining -= skip
            } else {
                if (stream.read() == -1) {
                    break
                }
                remaining--
            }
        }
        return count - remaining
    }

    /**
     * For kind 16, shows the stored Boolean, e.g. NotNullProperty(value=true), or notes that it is
     * not initialized; other kinds use the default object text.
     */
    override fun toString(): String {
        return when (o) {
            16 ->
                "NotNullProperty(" + (if (p as Boolean? != null) "value=" + (p as Boolean?) else "value not initialized yet") + ')'

            else -> super.toString()
        }
    }

    override fun prefetch(time: Long) {}

    /**
     * Kind 9 starts the empty deque that l fills with returned requests; every other kind stores a
     * new e_2 built from a_2(0).
     */
    constructor(kind: Int) {
        this.o = kind
        when (kind) {
            9 -> {
                val chars: CharArray = CharTable.CHARS
                this.p = ArrayDeque<Any>(0)
            }

            else -> this.p = io.sentry.util.e_2(a_2(0))
        }
    }

    /**
     * Stores the named shared preferences as p and clears them once when they look restored from a
     * backup. Android leaves the no-backup directory out of backups, so a missing marker file
     * combined with non-empty preferences means the data came from another install.
     */
    constructor(context: Context) {
        this.o = 19
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.p = sharedPreferences
        val noBackupFilesDir: File = context.getNoBackupFilesDir()
        val file: File = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // An existing marker means this install already ran, so the stored values are kept.
        if (file.exists()) {
            return
        }
        try {
            // createNewFile returns false when the file already exists, so only the caller that
            // creates the marker goes on to check and clear.
            if (!file.createNewFile()) {
                return
            }
            var empty: Boolean
            // Reads the preferences under the same lock that f holds while clearing them.
            synchronized(this) {
                empty = sharedPreferences.all.isEmpty()
            }
            // A fresh install stores nothing, so there is nothing to clear.
            if (empty) {
                return
            }
            Log.i("FirebaseMessaging", "App restored, clearing state")
            this.f()
        } catch (e: IOException) {
            // Failing to create the marker leaves the preferences untouched; the error is logged
            // only when debug level (3) is enabled for the tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d(
                    "FirebaseMessaging",
                    "Error creating file in no backup dir: " + e.message
                )
            }
        }
    }

    /**
     * Kind 2 wraps the text field in a new TextFieldHelper.
     */
    constructor(text: EditText) {
        this.o = 2
        this.p = TextFieldHelper(text)
    }

    /**
     * Kind 11 keeps the callback that accept invokes with each result.
     */
    constructor(callback: ValueFunction?) {
        this.o = 11
        this.p = callback as i?
    }

    /**
     * The flag is ignored. Because p starts null, g throws, k returns true and toString reports
     * the value as not initialized.
     */
    constructor(kind: Int, flag: Boolean) {
        this.o = kind
        this.p = null
    }
}
