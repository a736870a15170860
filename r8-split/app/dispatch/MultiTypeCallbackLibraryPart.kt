/*
 * Implements many unrelated callback interfaces on one class, where target holds the object each
 * role acts on and kind marks the role. Only onFailure and onResponse check kind, and both act
 * only for kind 3; every other method casts target straight to the type it needs, so an instance
 * must be used only through the interface matching what target holds. The secondary constructors
 * fix kind to 16, 26 or 28 and build target from their arguments. In kind 3 the call result
 * arrives through the retrofit callback and resumes the suspended coroutine held in target with
 * either the body or an exception.
 */
package app.dispatch

// Split off app.dispatch.MultiTypeCallback (an R8 merge of many callback classes). Left out of the
// build: these members are library code that the libraries hold themselves (retrofit's suspend
// await callback, kind 3, its Optional converter and CompletableFuture call adapter; Material's
// NavigationBarView menu callback and CollapsingTextHelper font callback; androidx core's
// ContentInfoCompat builder and fonts provider query; RecyclerView's ViewBoundsCheck.Callback and
// ChildHelper callbacks; kotlin-reflect's supertype walk; media3's audio sink listener) and the
// constructors of those kinds. No app code calls them. The app's retrofit callbacks and list
// load-more stay in MultiTypeCallback.
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.appcompat.view.menu.MenuBuilder

import C0.z_2


import E1.O0_2
import E1.S1_2
import E1.S_2
import E1.U1_2

import H1.L0_2
import H1.k0_2

import app.ui.SavedMediaFragment2 as SavedMediaCollectionFragment
import app.ui.SavedMediaDetailFragment as SavedMediaOptionsFragment
import app.ui.MediaDetailFragment as StoryOptionsFragment
import app.ui.UserListFragment2 as UserListFragment
import app.listeners.AdapterListener
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback

import Mc.C_2
import app.callbacks2.MultiCallback
import app.network.CancellableCallFuture
import kotlinx.coroutines.CancellableContinuation

import utils.AppSettings
import utils.SaveSettingTask
import app.misc.ToastHelper
import app.util2.ChatUtils

import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView


import com.google.android.material.bottomnavigation.BottomNavigationView

import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.fragment.NoticeFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.NoticeModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.UserModel

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.ExecutorService

class MultiTypeCallbackLibraryPart<V>(
    val kind: Int,
    var target: Any? = null
) : CallAdapter<Any?, Any>,
    Callback<V>,
    Converter<ResponseBody, Any?>,
    S_2,
    Na.b_2,
    CancelableFontCallback.ApplyFont,
    L0_2,
    N4.a_2,
    Va.i,
    I0.e_2,
    Gc.b_2,
    MenuBuilder.Callback,
    P.a_2,
    T.c_2 {

    /**
     * Delegates to the converter held in target and wraps its result with Optional.ofNullable, so
     * a null conversion yields an empty Optional rather than null.
     */
    override fun convert(o: ResponseBody): Any? {
        return java.util.Optional.ofNullable(
            (target as Converter<ResponseBody, Any?>).convert(
                o
            )
        )
    }

    /**
     * For kind 3 the failure resumes the waiting coroutine with the throwable; other kinds ignore
     * it.
     */
    override fun onFailure(switTchr: Call<V>, throwable: Throwable) {
        when (this.kind) {
            3 -> {
                val failure = kotlin.Result.failure<Any?>(throwable)
                (this.target as CancellableContinuation<Any?>).resumeWith(failure)
            }
        }
    }

    override fun onResponse(switTchr: Call<V>, pathology: Response<V>) {
        val response: Response<V>

        when (this.kind) {
            3 -> {
                // isSuccessful is true for HTTP codes 200 to 299; any other code resumes with an
                // HttpException carrying the response.
                val successful = pathology.raw().isSuccessful
                val continuation = this.target as CancellableContinuation<Any?>
                if (successful) {
                    val b = pathology.body()
                    // A successful response with a null body becomes a KotlinNullPointerException
                    // naming the service and method from the request's Invocation tag; the !!
                    // requires that tag to be present.
                    if (b == null) {
                        val invocation = switTchr.request().tag(Invocation::class.java)!!
                        continuation.resumeWith(kotlin.Result.failure(KotlinNullPointerException("Response from " + invocation.service().getName() + "." + invocation.method().getName() + " was null but response body type was declared as non-null")))
                    } else {
                        continuation.resumeWith(kotlin.Result.success(b))
                    }
                } else {
                    continuation.resumeWith(kotlin.Result.failure(HttpException(pathology)))
                }
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val s = (target as BottomNavigationView).s
        if (s != null) {
            val p = (s as A0.x_2). p as NavController
            // Returns true only when navigation does not handle the item, and false when there is no s.
            if (!NavigationUI.onNavDestinationSelected(item, p)) {
                return true
            }
        }
        return false
    }

    /**
     * Menu mode changes need no action here.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {}

    override fun h(uri: Uri) {
        C0.u_2.w(target as ContentInfo.Builder, uri)
    }

    override fun j(flags: Int) {
        C0.u_2.v(target as ContentInfo.Builder, flags)
    }

    override fun setExtras(bundle: Bundle?) {
        C0.u_2.x(target as ContentInfo.Builder, bundle)
    }

    /**
     * Builds the platform ContentInfo from the builder in target and wraps it for return.
     */
    override fun a(): T.f_2 {
        return T.f_2(
            P6.c_2((target as android.view.ContentInfo.Builder).build())
        )
    }

    override fun m(): Int {
        return (target as k0_2).I()
    }

    override fun k(index: Int): View {
        return (target as k0_2).v(index)
    }

    override fun i(view: View): Int {
        val layoutParams = view.layoutParams as H1.l0_2
        (target as k0_2).javaClass
        return k0_2.B(view) - layoutParams.leftMargin
    }

    override fun e(): Int {
        val layoutManager = target as k0_2
        return layoutManager.n - layoutManager.J()
    }

    override fun n(view: View): Int {
        return (
                k0_2.E(view) + (
                        view.layoutParams as H1.l0_2).rightMargin)
    }

    constructor(): this(16, W3.f_2(28))

    /**
     * Kind 26: target is an unstable client for the provider of uri, or null when no provider is
     * found; close and g both accept that null.
     */
    constructor(context: Context, uri: Uri): this(26,
        context.contentResolver
            .acquireUnstableContentProviderClient(uri)
    )

    /**
     * Kind 28: target is what C0.u_2.j returns for the clip data and source, which the content
     * info methods then cast to ContentInfo.Builder.
     */
    constructor(data: ClipData, source: Int): this(28,
        C0.u_2.j(data, source)
    )

    /**
     * Maps each supertype's descriptor through target's f, falls back to the descriptor itself
     * when f returns null, and skips supertypes whose descriptor is not a Jb.e_2, so the result
     * can be shorter than the supertype list.
     */
    override fun d(o: Any): Iterable<*> {
        val supertypes = (o as Jb.e_2).q().supertypes
        val result = ArrayList<Any?>()
        for (supertype in supertypes as Iterable<xc.v_2>) {
            val descriptor = supertype
                .p0().c()
            var mapped: Jb.e_2? = null
            val original: Jb.h_2? = descriptor?.a()
            val classDescriptor: Jb.e_2? = original as? Jb.e_2
            if (classDescriptor != null) {
                mapped = (target as Ib.o_2)
                    .f(classDescriptor)
                if (mapped == null) {
                    mapped = classDescriptor
                }
            }
            if (mapped != null) result.add(mapped)
        }
        return result
    }

    override fun responseType(): Type {
        return target as Type
    }

    /**
     * Enqueues the call asynchronously and returns the future at once; the future is handed to a
     * MultiCallback of kind 2 registered as the call's callback.
     */
    override fun adapt(call: Call<Any?>): Any {
        val future = CancellableCallFuture<Any?>(call)
        val callback = MultiCallback<Any?>(2, future)
        call.enqueue(callback)
        return future
    }

    /**
     * A null target, from a uri with no provider, makes close do nothing; a client that is
     * AutoCloseable is closed, otherwise release is called.
     */
    override fun close() {
        val target = this.target as ContentProviderClient?
        if (target != null) {
            if (target is AutoCloseable) {
                (target as AutoCloseable).close()
                return
            }
            if (target is ExecutorService) {
                z_2.w(target as ExecutorService)
            } else target.release()
        }
    }

    override fun g(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val target = target as ContentProviderClient? ?: return null
        // The selection string is fixed, so selectionArgs supplies the value for its single
        // placeholder; a RemoteException is logged and reported as a null cursor, while other
        // exceptions reach the caller.
        return try {
            target.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            ChatUtils.logWarningWithCause("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun apply(typeface: Typeface) {
        val target = target as CollapsingTextHelper
        // The helper runs a layout pass only when the expanded typeface actually changed.
        target.setExpandedTypeface(typeface)
    }

    /**
     * result is passed on as the success value only when it is an S1_2, otherwise null, together
     * with an Xa.d_2 built from the same result.
     */
    override fun b(result: U1_2) {
        val e = (target as O0_2).e
        e.javaClass
        val success = if (result is S1_2) result else null
        val callback = Xa.d_2(3, result)
        (e.p as k2.i).u(success, callback)
    }

    /**
     * Logs the error, then posts it through the dispatcher's handler; with no handler the error is
     * only logged.
     */
    fun r(e: Exception) {
        w0.a_2.n("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as C0.G_2).R0
        val handler = dispatcher.p as Handler?
        handler?.post(C0.k_2(dispatcher, e, 5))
    }

    /**
     * A child found at index gets target.t and has its animation cleared before removal;
     * removeViewAt runs even when no child was found.
     */
    fun t(index: Int) {
        val target = this.target as RecyclerView
        val childAt = target.getChildAt(index)
        if (childAt != null) {
            target.t(childAt)
            childAt.clearAnimation()
        }
        target.removeViewAt(index)
    }

    /**
     * 8 is View.GONE; the view is hidden only while it has a parent, and target.a(0) is called in
     * either case.
     */
    fun s(view: View) {
        if (view.parent != null) {
            view.visibility = 8
        }
        (target as S4.k_2).a(0)
    }
}
