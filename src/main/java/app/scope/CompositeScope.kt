/*
 * A multipurpose holder whose integer kind decides what its three untyped slots first, second and
 * third hold and which methods may be called. Each method casts the slots to the types that its
 * kind's constructor stored, so a call on an instance of the wrong kind fails with a
 * ClassCastException. Kind 18 implements U_2 as a combined scope: global in first, isolation in
 * second, current in third. Its getters look in current, then isolation, then global, and its
 * collection getters merge all three. Its setters go to the scope that getScopeOrDefault picks.
 * Other kinds back Glide image decoding (24–26), GL filtering (11), SQLite span tracking (22),
 * multipart building (9), styled attributes (27), emoji scanning (17), Java type conversion (6)
 * and trace headers (19).
 */
package app.scope

import Cd.L_2
import Cd.u_2

import Pb.B_2
import Pb.y_2

import Zc.A_2
import Zc.v_2

import android.app.ActivityManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.CrossProcessCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Choreographer
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.TextView

import androidx.datastore.preferences.protobuf.i0_2
import androidx.lifecycle.C_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.q_2

import com.bumptech.glide.load.ImageHeaderParser.ImageType

import gb.w_2

import i0.p_2
import i0.t_2

import io.sentry.A1_2
import io.sentry.D1_2
import io.sentry.D_2
import io.sentry.F1_2
import io.sentry.J0_2
import io.sentry.U_2
import io.sentry.V1_2
import io.sentry.W_2
import io.sentry.Y_2
import io.sentry.Z0_2
import io.sentry.a1_2
import io.sentry.b1_2
import io.sentry.c0
import io.sentry.c1_2
import io.sentry.e2_2
import io.sentry.g1_2
import io.sentry.i1_2
import io.sentry.i2_2
import io.sentry.j2_2
import io.sentry.protocol.s_2

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Queue
import java.util.Stack
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary

import k3.x_2

import kotlin.reflect.jvm.internal.impl.resolve.scopes.o_2

import o.Q_2

import xc.J_2
import xc.M_2
import xc.S_2
import xc.X_2
import xc.z_2

/**
 * The primary constructor stores kind and the first two slots as given. Every secondary
 * constructor delegates here with its own kind and then fills the slots, so which slot holds what
 * depends only on the constructor that was used.
 */
class CompositeScope(
  @JvmField var kind: Int,
  @JvmField var first: Any?,
  @JvmField var second: Any?,
) : U_2, Cloneable {

  /**
   * This is the third slot, which stays null until a secondary constructor or a method assigns it.
   * getFont and postDispatch reassign it after construction, so it can also serve as mutable
   * state.
   */
  @JvmField var third: Any? = null

  /**
   * The flag is ignored and both slots stay null. The auth branch of the kind constructor uses
   * this form to make a kind-5 holder and then sets its third slot itself.
   */
  constructor(kind: Int, flag: Boolean) : this(kind, null, null)

  /**
   * Kind comes last here so that this form can't be confused with the primary constructor. a()
   * uses it to assemble a kind-18 combined scope from a shared global and copied isolation and
   * current scopes.
   */
  constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second) {
    this.third = third
  }

  /**
   * This builds a kind-3 holder. first becomes an unmodifiable copy of values, so later changes to
   * the caller's set don't show through, and a null set becomes empty. second stores name and
   * third stores the j4.a_2.a provider.
   */
  constructor(values: Set<*>?, label: String?, name: String?) : this(3, null, null) {
    val provider = j4.a_2.a
    val source: Set<*> = if (values == null) Collections.EMPTY_SET else Collections.unmodifiableSet(values)
    val overrides: Map<*, *> = Collections.EMPTY_MAP
    second = name
    third = provider
    val copy = HashSet<Any?>(source)
    val iterator = overrides.values.iterator()
    if (iterator.hasNext()) {
      throw I3.c_2.g(iterator)
    }
    first = Collections.unmodifiableSet(copy)
  }

  /**
   * This builds the kind-22 holder that trackQuery uses. first is the hub, second is the database
   * name (null makes trackQuery report "in-memory"), and third is the Q.h_2 call-stack factory
   * built from the hub's options. D1_2.c().a("SQLite") runs once for each instance that is built.
   */
  constructor(databaseName: String?) : this(22, null, null) {
    val hub = i1_2.a
    first = hub
    second = databaseName
    third = Q.h_2(28, hub.o())
    D1_2.c().a("SQLite")
  }

  /**
   * This builds the kind-10 holder for postDispatch. The no-argument Handler binds to the Looper
   * of the constructing thread, so the constructor must run on a thread that has one. third starts
   * null, which means there is no pending callback yet.
   */
  constructor(owner: androidx.lifecycle.D_2) : this(10, null, null) {
    first = C_2(owner)
    second = Handler()
  }

  /**
   * This builds the kind-29 holder for executeWithRetry. second is the function that gets the
   * error of a failed result and returns whether to retry. third is a lazy holder whose value is
   * the logger that executeWithRetry uses.
   */
  constructor(retryPolicy: q3.e_2) : this(29, null, null) {
    val shouldRetry = ir.soldevia.hami.model.c_2(9)
    first = retryPolicy
    second = shouldRetry
    third = io.sentry.config.a_2.x(this, "CallRetryService")
  }

  /**
   * Kinds 8, 9 and 19 get their own setup. Any other kind falls to the else branch, which sets up
   * the auth endpoint, a parameter map in second and a nested header holder in third.
   */
  constructor(kind: Int) : this(kind, null, null) {
    when (kind) {
      // In kind 8, second is the list whose length size() reports, and third is a Stack that
      // starts empty.
      8 -> {
        second = ArrayList<Any?>()
        third = Stack<Any?>()
      }
      // Kind 9 is the multipart builder. first is a boundary made from a fresh random UUID string,
      // second is the default content type v_2.e (setContentType can replace it), and third
      // collects the parts in the order they are added.
      9 -> {
        val random = UUID.randomUUID().toString()
        first = Q4.e_2.s(random)
        second = v_2.e
        third = ArrayList<Zc.u_2>()
      }
      // Kind 19 creates a new trace id and span id and passes null options to G7.a_2.j, so the
      // result matches the three-argument kind-19 constructor called with null options.
      19 -> {
        first = s_2()
        second = i2_2()
        third = G7.a_2.j(null as H4.a_2?, null, null, null)
      }
      else -> {
        second = HashMap<String, String>()
        try {
          first = URL("https://app.example/api/broadcasting/auth")
          // The nested holder keeps its header map in its own third slot, so callers reach the
          // headers through third.third.
          val headers = CompositeScope(5, false)
          headers.third = HashMap<String, String>()
          third = headers
        } catch (ex: MalformedURLException) {
          // The MalformedURLException is wrapped in an IllegalArgumentException that keeps the
          // cause, so construction fails loudly instead of leaving first null.
          throw IllegalArgumentException(
            "Could not parse channel authorization end point into a valid URL",
            ex,
          )
        }
      }
    }
  }

  /**
   * This builds the kind-6 holder for type conversion. first is the context that every conversion
   * method reads, second resolves type parameters in convertClassType, and third is the k2.c_2
   * that convertClassType uses when it builds arguments for raw types.
   */
  constructor(c: E1.q_2, typeParameterResolver: Vb.e_2) : this(6, null, null) {
    first = c
    second = typeParameterResolver
    third = k2.c_2(Xb.e_2())
  }

  /**
   * Kind 15 stores context and locationManager as given, and third gets a fresh h.M_2.
   */
  constructor(context: Context?, locationManager: LocationManager?) : this(15, null, null) {
    third = h.M_2()
    first = context
    second = locationManager
  }

  /**
   * The value 131072 is 2 << 16. reqGlEsVersion keeps the major version in its upper 16 bits, so
   * any device below GL ES 2.0 is rejected before any GL object is created. applyGlFilter later
   * uses second, the filter, and first, a bb.a_2 built around it.
   */
  constructor(context: Context) : this(11, null, null) {
    if ((context.getSystemService("activity") as ActivityManager).deviceConfigurationInfo.reqGlEsVersion < 131072) {
      throw IllegalStateException("OpenGL ES 2.0 is not supported on this phone.")
    }
    val filter = cb.t_2()
    second = filter
    first = bb.a_2(filter)
  }

  /**
   * In kind 19, first is the trace id and second is the span id, and getHeaderValue joins them.
   * third is whatever G7.a_2.j returns for the options.
   */
  constructor(traceId: s_2?, spanId: i2_2?, options: H4.a_2?) : this(19, null, null) {
    first = traceId
    second = spanId
    third = G7.a_2.j(options, null, null, null)
  }

  /**
   * This copies the slots of another kind-19 holder by cast. It throws ClassCastException if
   * other's first or second doesn't hold those id types.
   */
  constructor(other: CompositeScope) : this(other.first as s_2, other.second as i2_2, other.third as H4.a_2?)

  /**
   * Kind 17 scans emoji. processEmoji reads metadata from second, hasGlyph reads glyphChecker from
   * third, and first holds the factory. Each int array in codePointSets becomes a string that is
   * scanned in full with maxCount 1 and replaceAll true, so Jb.A_2 sees at most one match per
   * string and glyph support is never checked.
   */
  constructor(metadata: k2.i?, factory: q5.e_2?, glyphChecker: i0.d_2?, codePointSets: Set<*>) : this(17, null, null) {
    first = factory
    second = metadata
    third = glyphChecker
    if (!codePointSets.isEmpty()) {
      for (codePoints in codePointSets as Set<IntArray>) {
        val text = String(codePoints, 0, codePoints.size)
        processEmoji(text, 0, text.length, 1, true, Jb.A_2(text, 1))
      }
    }
  }

  /**
   * Kind 25 decodes from a stream. pool and parsers go through x3.f_2.c before they are stored,
   * and first is a rewinder built on stream and pool. Before each read, decodeBitmap and
   * getImageType reset the rewinder's stream, so one instance can be probed and then decoded.
   */
  constructor(stream: ic.a_2?, parsers: ArrayList<*>?, pool: e3.f_2?) : this(25, null, null) {
    x3.f_2.c(pool, "Argument must not be null")
    second = pool
    x3.f_2.c(parsers, "Argument must not be null")
    third = parsers
    first = com.bumptech.glide.load.data.i(stream, pool)
  }

  /**
   * In kind 16, Choreographer.getInstance returns the choreographer of the calling thread, which
   * therefore needs a Looper. third is built with this, so h0.a_2 can reach the frame callback in
   * first.
   */
  constructor(frameCallback: U.e_2?) : this(16, null, null) {
    first = frameCallback
    second = Choreographer.getInstance()
    third = h0.a_2(this)
  }

  /**
   * The slot order for kind 26 differs from kind 25: pool is in first, parsers in second and the
   * descriptor rewinder in third. getImageType and decodeBitmap read them in that order in their
   * else branches.
   */
  constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: e3.f_2?) : this(26, null, null) {
    x3.f_2.c(pool, "Argument must not be null")
    first = pool
    x3.f_2.c(parsers, "Argument must not be null")
    second = parsers
    third = com.bumptech.glide.load.data.i(descriptor)
  }

  constructor(source: io.sentry.android.core.s_2?) : this(21, null, null) {
    first = source
    second = null
    third = null
  }

  /**
   * This is the same kind 21 as the constructor above, except that second keeps the bytes instead
   * of null.
   */
  constructor(source: io.sentry.android.core.s_2?, bytes: ByteArray?) : this(21, null, null) {
    first = source
    second = bytes
    third = null
  }

  /**
   * Kind 14 stores each argument in the slot its name gives. The parameter order runs from third
   * to first.
   */
  constructor(third: d3.l_2?, second: t3.f_2?, first: d3.p_2?) : this(14, null, null) {
    this.third = third
    this.second = second
    this.first = first
  }

  companion object {
    @JvmField
    var instance: CompositeScope? = null

    /**
     * The result is kind 27, with first holding the context and second the TypedArray. The caller
     * must call recycle() once it is done reading. defStyleRes is always 0.
     */
    @JvmStatic
    fun obtainStyled(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int): CompositeScope {
      return CompositeScope(27, context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0))
    }

    @JvmStatic
    fun deleteSpanOnKey(editable: Editable, keyEvent: KeyEvent, deleteBeforeStart: Boolean): Boolean {
      if (!KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) return false

      val selectionStart = Selection.getSelectionStart(editable)
      val selectionEnd = Selection.getSelectionEnd(editable)
      // -1 means there is no selection. A range selection returns false, so the caller's default
      // key handling applies to it.
      if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

      val imageSpans = editable.getSpans(selectionStart, selectionEnd, t_2::class.java)
      if (imageSpans.isNullOrEmpty()) return false

      for (imageSpan in imageSpans) {
        val spanStart = editable.getSpanStart(imageSpan)
        val spanEnd = editable.getSpanEnd(imageSpan)
        val shouldDelete = (deleteBeforeStart && spanStart == selectionStart) ||
          (!deleteBeforeStart && spanEnd == selectionStart) ||
          (selectionStart > spanStart && selectionStart < spanEnd)

        if (shouldDelete) {
          // Only the first span that qualifies is removed. The method returns at once because the
          // deletion shifts the offsets of the other spans.
          editable.delete(spanStart, spanEnd)
          return true
        }
      }
      return false
    }
  }

  private fun noOp() {}

  private fun noOpAlternate() {}

  /**
   * This merges the breadcrumbs of global (field g), isolation and current. Sorting with a null
   * comparator uses natural ordering, so every element must be Comparable. The merged list goes
   * into a queue that c1_2.c builds from the current scope's maxBreadcrumbs option.
   */
  override fun A(): Queue<*> {
    val breadcrumbs = ArrayList<Any?>()
    breadcrumbs.addAll((first as c1_2).g)
    breadcrumbs.addAll((second as U_2).A())
    val current = third as U_2
    breadcrumbs.addAll(current.A())
    // natural ordering
    Collections.sort(breadcrumbs, null)
    val queue = c1_2.c(current.o().maxBreadcrumbs)
    (queue as MutableCollection<Any?>).addAll(breadcrumbs)
    return queue
  }

  /**
   * The current scope takes precedence, then isolation, then global. The first non-null session is
   * returned.
   */
  override fun B(): F1_2? {
    var session: F1_2? = (third as U_2).B()
    if (session != null) {
      return session
    }
    session = (second as U_2).B()
    if (session != null) {
      return session
    }
    return (first as c1_2).B()
  }

  /**
   * s_2.p is the "unset" marker and is compared by equality, not by null. If both current and
   * isolation hold it, the global field s is returned without any check.
   */
  override fun C(): s_2? {
    var result = (third as U_2).C()
    val empty = s_2.p
    if (empty != result) {
      return result
    }
    result = (second as U_2).C()
    if (empty != result) {
      return result
    }
    return (first as c1_2).s
  }

  /**
   * This and the one-line overrides below that call getScopeOrDefault(null) act on only the single
   * scope chosen by defaultScopeType, not on all three.
   */
  override fun D(): CompositeScope? = getScopeOrDefault(null).D()

  override fun E(event: a1_2?): e2_2? = getScopeOrDefault(null).E(event)

  /**
   * This works on the merged and sorted list from p(), which is always a CopyOnWriteArrayList, so
   * the cast holds.
   */
  override fun F(): CopyOnWriteArrayList<*> = gb.l_2.W(p() as CopyOnWriteArrayList<*>)

  override fun G(s: String?) {
    getScopeOrDefault(null).G(s)
  }

  override fun H(): String? {
    var name = (third as U_2).H()
    if (name != null) {
      return name
    }
    name = (second as U_2).H()
    if (name != null) {
      return name
    }
    return (first as c1_2).H()
  }

  /**
   * An instance of J0_2 counts as unset, checked by type rather than null. If current and
   * isolation both hold one, the global field t is returned.
   */
  override fun I(): Y_2? {
    var instance = (third as U_2).I()
    if (instance !is J0_2) {
      return instance
    }
    instance = (second as U_2).I()
    if (instance !is J0_2) {
      return instance
    }
    return (first as c1_2).t
  }

  override fun J(h: CompositeScope?) {
    getScopeOrDefault(null).J(h)
  }

  /**
   * The putAll calls run in the order global, isolation, current, so a later scope overwrites the
   * same key. Example: global {env=a} and current {env=b} give env=b. The global map goes through
   * hd.d_2.C first.
   */
  override fun K(): ConcurrentHashMap<*, *> {
    val tags = ConcurrentHashMap<Any?, Any?>()
    tags.putAll(hd.d_2.C((first as c1_2).h))
    tags.putAll((second as U_2).K())
    tags.putAll((third as U_2).K())
    return tags
  }

  /**
   * Kind 24 wraps the ByteBuffer in first. Kind 25 resets the rewinder's stream so that bytes read
   * earlier, for example by getImageType, don't shift the decode. Any other kind decodes from the
   * descriptor of the rewinder in third, which is the layout of kind 26.
   */
  fun decodeBitmap(opts: BitmapFactory.Options?): Bitmap? {
    return when (kind) {
      24 -> {
        val wrapped = x3.b_2.c(first as ByteBuffer)
        BitmapFactory.decodeStream(x3.a_2(wrapped), null, opts)
      }
      25 -> {
        val stream = (first as com.bumptech.glide.load.data.i).p as x_2
        stream.reset()
        BitmapFactory.decodeStream(stream, null, opts)
      }
      else -> {
        val descriptor = (third as com.bumptech.glide.load.data.i).e().fileDescriptor
        BitmapFactory.decodeFileDescriptor(descriptor, null, opts)
      }
    }
  }

  /**
   * first maps classes to encoders. The lookup uses the exact runtime class, so a subclass of a
   * registered type finds no encoder and l5.b_2 is thrown before anything is written. second and
   * third are passed on to the o5.f_2 stream that the encoder writes to.
   */
  @Throws(IOException::class)
  fun encodeTo(obj: Any, outputStream: ByteArrayOutputStream) {
    val encoders = first as HashMap<*, *>
    val stream = o5.f_2(
      outputStream,
      encoders,
      second as HashMap<*, *>,
      third as n5.a_2,
    )
    val encoderFn = encoders[obj.javaClass] as l5.d_2?
    if (encoderFn == null) {
      throw l5.b_2("No encoder for " + obj.javaClass.toString())
    }
    encoderFn.a(obj, stream)
  }

  /**
   * This is only meaningful for kind 8, whose second slot is the list.
   */
  fun size(): Int = (second as ArrayList<*>).size

  /**
   * A fresh bb.a_2 renderer is built on the filter in second for each call. It is drawn into an
   * offscreen EGL pbuffer the size of the bitmap, and the context is torn down before the method
   * returns, so calls don't share GL state.
   */
  fun applyGlFilter(bitmap: Bitmap): Bitmap? {
    val renderer = bb.a_2(second as cb.t_2)
    val pixelBuffer = first as bb.a_2
    renderer.A = 1
    renderer.b()

    val width = bitmap.width
    val height = bitmap.height
    // These are standard EGL attribute pairs for the pbuffer, EGL_WIDTH and then EGL_HEIGHT,
    // ending with EGL_NONE.
    val surfaceAttrs = intArrayOf(12375, width, 12374, height, 12344)
    val version = IntArray(2)

    val eglInstance = EGLContext.getEGL() as EGL10
    val eglDisplay = eglInstance.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
    eglInstance.eglInitialize(eglDisplay, version)

    // This asks for an RGBA 8888 config with no depth or stencil buffer that can render GL ES 2.
    // The list ends with EGL_NONE.
    val configAttrs = intArrayOf(12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344)
    val numConfigsList = IntArray(1)
    // The first eglChooseConfig call passes a null array and only returns the number of matches.
    // The second call fills an array of that size. If nothing matches, configs[0] throws.
    eglInstance.eglChooseConfig(eglDisplay, configAttrs, null, 0, numConfigsList)

    val configCount = numConfigsList[0]
    val configs = arrayOfNulls<EGLConfig>(configCount)
    eglInstance.eglChooseConfig(eglDisplay, configAttrs, configs, configCount, numConfigsList)

    val config = configs[0]
    // EGL_CONTEXT_CLIENT_VERSION 2 requests a GL ES 2 context, which matches the check in the
    // kind-11 constructor.
    val contextAttrs = intArrayOf(12440, 2, 12344)
    val noContext = EGL10.EGL_NO_CONTEXT
    val eglContextObj = eglInstance.eglCreateContext(eglDisplay, config, noContext, contextAttrs)
    val eglSurface = eglInstance.eglCreatePbufferSurface(eglDisplay, config, surfaceAttrs)
    // The context must be made current on this thread before the renderer callbacks and draws
    // below, because they use it implicitly.
    eglInstance.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContextObj)

    val gl = eglContextObj.gl as GL10
    val currentThreadName = Thread.currentThread().name

    if (Thread.currentThread().name != currentThreadName) {
      F7.a_2.l("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.")
    } else {
      renderer.onSurfaceCreated(gl, config)
      renderer.onSurfaceChanged(gl, width, height)
    }

    renderer.d(u_2(renderer, bitmap, 16, false))
    var result: Bitmap? = null

    if (Thread.currentThread().name != currentThreadName) {
      F7.a_2.l("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.")
    } else {
      renderer.onDrawFrame(gl)
      // The frame is drawn twice before the output bitmap is created and handed to
      // GPUImageNativeLibrary.adjustBitmap while the context is still current.
      renderer.onDrawFrame(gl)
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      GPUImageNativeLibrary.adjustBitmap(result)
    }

    (second as cb.t_2).a()
    // The filter's a() and a further task queued with d run and are drawn while the context is
    // still current, which is before the teardown below.
    renderer.d(H1.x_2(18, renderer))
    renderer.onDrawFrame(gl)
    renderer.onDrawFrame(gl)

    // The teardown order is: unbind the surface and context, destroy the surface, destroy the
    // context, then terminate the display.
    eglInstance.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, noContext)
    eglInstance.eglDestroySurface(eglDisplay, eglSurface)
    eglInstance.eglDestroyContext(eglDisplay, eglContextObj)
    eglInstance.eglTerminate(eglDisplay)

    val frameBuffer = second as cb.t_2
    // After teardown, the filter in second and, if it is set, the bitmap in third are queued on
    // the long-lived bb.a_2 in first.
    pixelBuffer.d(u_2(pixelBuffer, frameBuffer, 15, false))

    val maskBitmap = third as Bitmap?
    if (maskBitmap != null) {
      pixelBuffer.d(u_2(pixelBuffer, maskBitmap, 16, false))
    }

    return result
  }

  /**
   * The query is socket_id from second, then channel_name from first if it is set, then each entry
   * of third in HashMap iteration order, which is not fixed. Example: "1.2", "ch" and {a=b} give
   * "socket_id=1.2&channel_name=ch&a=b". If an encoding error occurs, the text built so far is
   * returned.
   */
  fun buildAuthQuery(): String {
    val sb = StringBuilder()
    try {
      // second is cast to a non-null String, so this throws if second is null.
      sb.append("socket_id=").append(URLEncoder.encode(second as String, "UTF-8"))
      if (first as String? != null) {
        sb.append("&channel_name=").append(URLEncoder.encode(first as String?, "UTF-8"))
      }
    } catch (ex: UnsupportedEncodingException) {
      ex.printStackTrace()
      return sb.toString()
    }

    val queryParams = third as HashMap<String, String>
    try {
      for (key in queryParams.keys) {
        sb.append("&").append(key).append("=").append(URLEncoder.encode(queryParams[key], "UTF-8"))
      }
    } catch (ex: UnsupportedEncodingException) {
      ex.printStackTrace()
    }

    return sb.toString()
  }

  /**
   * This needs kind 27. A value that refers to a resource id is resolved through I.f_2.d with the
   * context. If the value has no resource id, or that lookup returns null, the TypedArray's own
   * color list is used.
   */
  fun getColorStateList(index: Int): ColorStateList? {
    val typedArray = second as TypedArray
    if (typedArray.hasValue(index)) {
      val resourceId = typedArray.getResourceId(index, 0)
      if (resourceId != 0) {
        val colorStateList = I.f_2.d(first as Context, resourceId)
        if (colorStateList != null) return colorStateList
      }
    }
    return typedArray.getColorStateList(index)
  }

  /**
   * Unlike getColorStateList, a non-zero resource id returns the result of i0_2.r directly, even
   * if that result is null.
   */
  fun getDrawable(index: Int): Drawable? {
    val typedArray = second as TypedArray
    if (typedArray.hasValue(index)) {
      val resourceId = typedArray.getResourceId(index, 0)
      if (resourceId != 0) {
        return i0_2.r(first as Context, resourceId)
      }
    }
    return typedArray.getDrawable(index)
  }

  /**
   * This returns null when the attribute is absent or is not a resource reference, where
   * getDrawable would fall back to the TypedArray. The lookup holds the lock of the shared o.t_2
   * manager.
   */
  fun getDrawableIfKnown(index: Int): Drawable? {
    if ((second as TypedArray).hasValue(index)) {
      val resourceId = (second as TypedArray).getResourceId(index, 0)
      if (resourceId != 0) {
        val manager = o.t_2.a()
        val context = first as Context
        synchronized(manager) {
          return manager.a.g(context, resourceId, true)
        }
      }
    }
    return null
  }

  /**
   * One TypedValue is created lazily in third and reused on later calls, so a kind-27 instance
   * uses third as scratch space. The result is null when there is no resource id or the context is
   * restricted.
   */
  fun getFont(index: Int, style: Int, fontCallback: Q_2?): Typeface? {
    val resourceId = (second as TypedArray).getResourceId(index, 0)
    if (resourceId != 0) {
      if (third as TypedValue? == null) {
        third = TypedValue()
      }
      val value = third as TypedValue
      val context = first as Context
      if (!context.isRestricted) {
        return J.l_2.d(context, resourceId, value, style, fontCallback, true, false)
      }
    }
    return null
  }

  @Throws(IOException::class)
  fun getImageType(): ImageType {
    when (kind) {
      24 -> {
        val wrapped = x3.b_2.c(first as ByteBuffer)
        return Bd.d_2.w(second as ArrayList<b3.d_2>, wrapped)
      }
      25 -> {
        val stream = (first as com.bumptech.glide.load.data.i).p as x_2
        stream.reset()
        return Bd.d_2.v(third as ArrayList<b3.d_2>, stream, second as e3.f_2)
      }
      else -> {
        val rewinder = third as com.bumptech.glide.load.data.i
        val byteArrayPool = first as e3.f_2
        val parsers = second as ArrayList<b3.d_2>
        val parserCount = parsers.size

        var index = 0
        while (index < parserCount) {
          val parser = parsers[index]
          var inputStream: x_2? = null
          val imageType = try {
            val descriptor = rewinder.e().fileDescriptor
            inputStream = x_2(i0_2.i(FileInputStream(descriptor), descriptor), byteArrayPool)
            parser.d(inputStream)
          } finally {
            inputStream?.h()
            // e() is called again after each parser has read, before the next parser opens its own
            // stream on the same descriptor.
            rewinder.e()
          }
          if (imageType != ImageType.UNKNOWN) {
            return imageType
          }
          index++
        }

        return ImageType.UNKNOWN
      }
    }
  }

  /**
   * An explicit scope type returns that scope, and COMBINED returns this holder itself. A null
   * argument or any other value uses the options' defaultScopeType. There, ISOLATION and GLOBAL
   * pick those scopes and everything else, including COMBINED, picks current.
   */
  fun getScopeOrDefault(scopeType: g1_2?): U_2 {
    val isolation = second as U_2
    val current = third as U_2
    val global = first as c1_2
    if (scopeType != null) {
      when (scopeType) {
        g1_2.CURRENT -> return current
        g1_2.ISOLATION -> return isolation
        g1_2.GLOBAL -> return global
        g1_2.COMBINED -> return this
        else -> {}
      }
    }
    return when (global.k.defaultScopeType) {
      g1_2.ISOLATION -> isolation
      g1_2.GLOBAL -> global
      else -> current
    }
  }

  /**
   * The result is "trace-span", or "trace-span-1" or "trace-span-0" when third holds a Boolean.
   * Both ids appear as their toString forms.
   */
  fun getHeaderValue(): String {
    val spanId = second as i2_2
    val traceId = first as s_2
    val flags = third as Boolean?
    return if (flags != null) {
      val flag = if (flags) "1" else "0"
      "$traceId-$spanId-$flag"
    } else {
      "$traceId-$spanId"
    }
  }

  /**
   * The result is cached in bits 0–1 of emojiMetadata.c: 0 means not yet checked, 1 means it can't
   * render and 2 means it can. Bit 2 is kept as it is. The check runs only while bits 0–1 are 0.
   * Example: c=4 and renderable gives 6, and 6 and 3 is 2, so the method returns true.
   */
  fun hasGlyph(charSequence: CharSequence, start: Int, end: Int, emojiMetadata: i0.s_2): Boolean {
    if ((emojiMetadata.c and 3) == 0) {
      val glyphChecker = third as i0.d_2
      val data = emojiMetadata.b()
      val offset = data.a(8)
      // a(8) returns 0 when the field is absent, and then sdkAdded is 0, which passes the SDK
      // check.
      val sdkAdded: Short = if (offset != 0) (data.r as ByteBuffer).getShort(offset + data.o) else 0
      val sdk = Build.VERSION.SDK_INT

      val canRender: Boolean
      // Below API 23, an emoji whose sdkAdded is above the running SDK is marked unrenderable
      // without being measured.
      if (sdk >= 23 || sdkAdded <= sdk) {
        // A per-thread StringBuilder is reused and cleared on each call, so the text being checked
        // doesn't allocate a new builder on each call.
        val builders = i0.d_2.b as ThreadLocal<StringBuilder?>
        if (builders.get() == null) {
          builders.set(StringBuilder())
        }
        val stringBuilder = builders.get() as StringBuilder
        stringBuilder.setLength(0)
        for (i in start until end) {
          stringBuilder.append(charSequence[i])
        }
        val textPaint = glyphChecker.a
        val textString = stringBuilder.toString()
        if (Build.VERSION.SDK_INT >= 23) {
          canRender = K.d_2.e(textPaint, textString)
        } else {
          // This is the measuring path used below API 23. A single whitespace character passes.
          // Zero width fails. A multi-code-point sequence fails if it is wider than two "m"
          // characters, or if it is at least as wide as the sum of its code points measured one by
          // one (example: parts of 10 and 10, total 20, fail). A width that differs from the
          // reference string's width passes. Otherwise the text bounds of the two strings are
          // compared.
          canRender = run {
            val length = textString.length
            if (length == 1 && Character.isWhitespace(textString[0])) {
              return@run true
            }
            val widthEmpty = textPaint.measureText("\udb3f\udffd")
            val widthM = textPaint.measureText("m")
            val widthText = textPaint.measureText(textString)
            if (widthText == 0f) {
              return@run false
            }
            if (textString.codePointCount(0, textString.length) > 1) {
              if (widthText > widthM * 2f) {
                return@run false
              }
              var sum = 0f
              var index = 0
              while (index < length) {
                val next = Character.charCount(textString.codePointAt(index)) + index
                sum += textPaint.measureText(textString, index, next)
                index = next
              }
              if (widthText >= sum) {
                return@run false
              }
            }
            if (widthText != widthEmpty) {
              return@run true
            }
            // The pair of Rects is kept per thread and cleared before reuse, so the bounds from an
            // earlier call can't make the comparison below wrong.
            val glyphCheckData = K.e_2.a as ThreadLocal<S.b_2?>
            var checkData = glyphCheckData.get()
            if (checkData == null) {
              checkData = S.b_2(Rect(), Rect())
              glyphCheckData.set(checkData)
            } else {
              checkData.a.setEmpty()
              checkData.b.setEmpty()
            }
            val emptyBounds = checkData.a
            textPaint.getTextBounds("\udb3f\udffd", 0, 2, emptyBounds)
            val glyphBounds = checkData.b
            textPaint.getTextBounds(textString, 0, length, glyphBounds)
            emptyBounds != glyphBounds
          }
        }
      } else {
        canRender = false
      }
      // Only bit 2 survives the mask. Exactly one of bits 0 or 1 is then set, so the next call
      // takes the cached path.
      val maskedFlags = emojiMetadata.c and 4
      emojiMetadata.c = if (canRender) maskedFlags or 2 else maskedFlags or 1
    }
    return (emojiMetadata.c and 3) == 2
  }

  /**
   * The isolation and current scopes are copied through their own a(), and the same global object
   * is shared by the copy.
   */
  override fun a(): U_2 {
    val isolationCopy = (second as U_2).a()
    val currentCopy = (third as U_2).a()
    return CompositeScope(first as c1_2, isolationCopy, currentCopy, 18)
  }

  /**
   * Kind 22. If the result is a CrossProcessCursor, it is returned wrapped with this holder and
   * sql, and no span is made here. Otherwise a "db.sql.query" span is started through y on the
   * span from hub.h(), using the timestamp taken before the operation, so the span covers the
   * query. When there is no active span, nothing is recorded.
   */
  fun trackQuery(sql: String, operation: () -> Any?): Any? {
    val stackTraceFactory = third as Q.h_2
    val dbName = second as String?
    val hub = first as W_2
    val startTimestamp = hub.o().dateProvider.a()
    var span: c0? = null
    try {
      val result = operation()
      if (result is CrossProcessCursor) {
        return io.sentry.android.sqlite.c_2(result, this, sql)
      }
      span = hub.h()?.y("db.sql.query", sql, startTimestamp, io.sentry.i0_2.SENTRY)
      span?.q()?.w = "auto.db.sqlite"
      span?.b(j2_2.OK)
      return result
    } catch (t: Throwable) {
      // On failure the span is marked INTERNAL_ERROR and gets the throwable, and then the
      // throwable is rethrown unchanged.
      span = hub.h()?.y("db.sql.query", sql, startTimestamp, io.sentry.i0_2.SENTRY)
      span?.q()?.w = "auto.db.sqlite"
      span?.b(j2_2.INTERNAL_ERROR)
      span?.p(t)
      throw t
    } finally {
      // Each span gets blocked_main_thread from the options' threadChecker. call_stack is added
      // only when that check is true. db.system is "sqlite" together with db.name, or "in-memory"
      // when no name was given. z() runs last on both the success and failure paths.
      if (span != null) {
        val threadCheck = hub.o().threadChecker.b()
        span.A(threadCheck, "blocked_main_thread")
        if (threadCheck) {
          span.A(stackTraceFactory.y(), "call_stack")
        }
        if (dbName != null) {
          span.A("sqlite", "db.system")
          span.A(dbName, "db.name")
        } else {
          span.A("in-memory", "db.system")
        }
        span.z()
      }
    }
  }

  /**
   * The current scope takes precedence, then isolation, then global (field e).
   */
  override fun b(): io.sentry.protocol.m_2? {
    var result = (third as U_2).b()
    if (result != null) {
      return result
    }
    result = (second as U_2).b()
    if (result != null) {
      return result
    }
    return (first as c1_2).e
  }

  /**
   * Kind 10. The previous callback, if there is one, runs at once on the calling thread before it
   * is replaced. The new one goes to the front of the handler's queue, so it runs before the
   * messages already queued.
   */
  fun postDispatch(event: q_2?) {
    val pending = third as e0_2?
    pending?.run()
    val newCallback = e0_2(first as C_2, event)
    third = newCallback
    (second as Handler).postAtFrontOfQueue(newCallback)
  }

  /**
   * The value is encoded with the charset Jc.a_2.a, checked by ad.b_2.c, and added to third as a
   * part with no filename. Parts keep the order of the calls.
   */
  fun addFormDataPart(name: String, value: String) {
    val bytes = value.toByteArray(Jc.a_2.a)
    val length = bytes.size
    ad.b_2.c(bytes.size.toLong(), 0, length.toLong())
    val part = i0_2.l(name, null, A_2(null, length, bytes))
    (third as ArrayList<Zc.u_2>).add(part)
  }

  /**
   * This walks code points through a trie of emoji sequences. Token 1 means no match, and the scan
   * restarts one code point after from. Token 2 means the match continues. Token 3 means a
   * sequence ended at index. The callback gets each sequence unless replaceAll is false and
   * hasGlyph says the system can draw it. If the callback returns false, the scan stops. The
   * result is callback.a().
   */
  fun processEmoji(
    charSequence: CharSequence,
    start: Int,
    end: Int,
    maxCount: Int,
    replaceAll: Boolean,
    callback: i0.l_2,
  ): Any? {
    val cachesContainer = i0.m_2((second as k2.i).q as p_2)
    var from = start
    var next = Character.codePointAt(charSequence, from)
    var spanCount = 0
    var isActive = true
    var index = from

    while (index < end && spanCount < maxCount && isActive) {
      val cache = cachesContainer.c.a
      val nextNode = if (cache == null) null else cache.get(next) as p_2?

      val stateToken: Int
      if (cachesContainer.a != 2) {
        if (nextNode == null) {
          cachesContainer.a()
          stateToken = 1
        } else {
          cachesContainer.a = 2
          cachesContainer.c = nextNode
          cachesContainer.f = 1
          stateToken = 2
        }
      } else if (nextNode != null) {
        cachesContainer.c = nextNode
        cachesContainer.f++
        stateToken = 2
      } else if (next == 65038) {
        cachesContainer.a()
        stateToken = 1
      } else if (next != 65039) {
        val currentNode = cachesContainer.c
        if (currentNode.b != null) {
          // A match of a single code point counts only when cachesContainer.b() accepts it. Longer
          // sequences with a terminal node always count.
          if (cachesContainer.f == 1) {
            if (!cachesContainer.b()) {
              cachesContainer.a()
              stateToken = 1
            } else {
              cachesContainer.d = cachesContainer.c
              cachesContainer.a()
              stateToken = 3
            }
          } else {
            cachesContainer.d = currentNode
            cachesContainer.a()
            stateToken = 3
          }
        } else {
          cachesContainer.a()
          stateToken = 1
        }
      } else {
        stateToken = 2
      }

      cachesContainer.e = next

      when (stateToken) {
        1 -> {
          // The restart is measured from from, not from index, so after a failed partial match the
          // scan resumes at the next code point rather than skipping what had been consumed.
          index = Character.charCount(Character.codePointAt(charSequence, from)) + from
          if (index < end) {
            next = Character.codePointAt(charSequence, index)
          }
        }
        2 -> {
          index += Character.charCount(next)
          if (index < end) {
            next = Character.codePointAt(charSequence, index)
          }
          // continue skips the from = index update below, so from stays at the start of the
          // sequence being matched.
          continue
        }
        3 -> {
          if (replaceAll || !hasGlyph(charSequence, from, index, cachesContainer.d.b)) {
            isActive = callback.c(charSequence, from, index, cachesContainer.d.b)
            spanCount++
          }
        }
        else -> continue
      }
      from = index
    }

    // This handles a match that runs to the end of the text or the range, which the loop can't
    // emit because no further code point arrives to finish it.
    if (cachesContainer.a == 2 && cachesContainer.c.b != null &&
      (cachesContainer.f > 1 || cachesContainer.b()) && spanCount < maxCount && isActive &&
      (replaceAll || !hasGlyph(charSequence, from, index, cachesContainer.c.b))) {
      callback.c(charSequence, from, index, cachesContainer.c.b)
    }

    return callback.a()
  }

  override fun clear() {
    getScopeOrDefault(null).clear()
  }

  /**
   * Kind 18 returns a new combined scope through a(), with copied isolation and current scopes and
   * the global one shared. Other kinds use Object.clone, which is shallow, so the copies share the
   * slot objects.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return when (kind) {
      18 -> a()
      else -> super.clone()
    }
  }

  /**
   * The part goes into third after the earlier ones. build() copies the list when it is called.
   */
  fun addFormDataPart(name: String, filename: String?, body: L_2?) {
    val part = i0_2.l(name, filename, body)
    (third as ArrayList<Zc.u_2>).add(part)
  }

  /**
   * This needs kind 27. After the call, no other attribute getter may be used on this instance.
   */
  fun recycle() {
    (second as TypedArray).recycle()
  }

  /**
   * This only acts when tracing is enabled and the event has a throwable. The cause chain is
   * followed to its root, stopping at a throwable that is its own cause. The root is looked up in
   * the global map u. The span's context is applied only if the event has none yet and the
   * reference still yields a span. The transaction name is set only if the event has none.
   */
  fun linkThrowableSpan(event: A1_2) {
    val global = first as c1_2
    if (global.k.isTracingEnabled && event.a() != null) {
      val errorMap = global.u as Map<Any?, Any?>
      var root = event.a()
      Bd.d_2.D(root, "throwable cannot be null")
      while (root.cause != null && root.cause !== root) {
        root = root.cause
      }
      val activeSpanRef = errorMap[root] as io.sentry.util.f_2?
      if (activeSpanRef != null) {
        val reference = activeSpanRef.a
        if (event.p.g() == null) {
          val span = reference.get() as c0?
          if (span != null) {
            event.p.r(span.q())
          }
        }
        val transactionName = activeSpanRef.b
        if (event.J == null && transactionName != null) {
          event.J = transactionName
        }
      }
    }
  }

  /**
   * The call runs once. A ka.f_2 result is returned as it is. For a ka.e_2 result, the function in
   * second decides from the error, and if it returns false, an INFO message is logged when that
   * level is enabled for the tag. The result is returned either way. Any other subtype throws
   * A0.W_2.
   */
  suspend fun executeWithRetry(call: suspend () -> ka.g_2): ka.g_2 {
    val attempt = 1
    val result = call()
    when (result) {
      is ka.f_2 -> {}
      is ka.e_2 -> {
        val retry = (second as (Any?) -> Any?)(result.a) as Boolean
        if (!retry) {
          val logger = (third as fb.k_2).value as Y9.i
          val severity = logger.c
          val level = Y9.e_2.INFO
          val tag = logger.a
          if (severity.i(level, tag)) {
            val msg = "API call failed (attempt " + attempt +
              "). Giving up for now, will retry when connection recovers. Error was " + result.a
            logger.b.a(level, tag, msg, null)
          }
        }
      }
      else -> throw A0.W_2(0)
    }
    return result
  }

  /**
   * The current scope takes precedence, then isolation, then global (field a).
   */
  override fun f(): io.sentry.e0_2? {
    var level = (third as U_2).f()
    if (level != null) {
      return level
    }
    level = (second as U_2).f()
    if (level != null) {
      return level
    }
    return (first as c1_2).a
  }

  /**
   * type.b must equal "multipart", or the builder's content type stays unchanged and an exception
   * is thrown.
   */
  fun setContentType(type: Zc.t_2) {
    if (type.b != "multipart") {
      throw IllegalArgumentException("multipart != $type")
    }
    second = type
  }

  override fun g(value: io.sentry.d_2?, details: D_2?) {
    getScopeOrDefault(null).g(value, details)
  }

  /**
   * Later scopes overwrite the same key in the order global, isolation, current, as in K().
   */
  override fun getExtras(): Map<*, *> {
    val extras = ConcurrentHashMap<Any?, Any?>()
    extras.putAll((first as c1_2).i)
    extras.putAll((second as U_2).getExtras())
    extras.putAll((third as U_2).getExtras())
    return extras
  }

  /**
   * The first non-null user is taken from current, then isolation, then the global field c.
   */
  override fun getUser(): io.sentry.protocol.D_2? {
    var result = (third as U_2).getUser()
    if (result != null) {
      return result
    }
    result = (second as U_2).getUser()
    if (result != null) {
      return result
    }
    return (first as c1_2).c
  }

  /**
   * The first non-null span is taken from current, then isolation, then global's h().
   */
  override fun h(): c0? {
    val currentSpan = (third as U_2).h()
    if (currentSpan != null) {
      return currentSpan
    }
    val isolationSpan = (second as U_2).h()
    if (isolationSpan != null) {
      return isolationSpan
    }
    return (first as c1_2).h()
  }

  /**
   * The result uses the boundary from first, the content type from second and a copy of the parts,
   * so parts added later don't change a body that is already built.
   */
  fun build(): v_2 {
    val partsList = third as ArrayList<Zc.u_2>
    if (partsList.isEmpty()) {
      throw IllegalStateException("Multipart body must have at least one part.")
    }
    return v_2(first as nd.k_2, second as Zc.t_2, ad.b_2.x(partsList))
  }

  /**
   * A non-void primitive component becomes a primitive array type carrying the merged annotations.
   * For an annotation parameter, it is returned as is. Otherwise it becomes a flexible pair with
   * the nullable form as the upper bound.
   */
  fun convertArrayType(arrayType: Pb.h_2, attributes: Xb.a_2, isVararg: Boolean): xc.W_2 {
    val componentType = arrayType.b
    val primitiveComponent = componentType as? y_2
    val primitiveType = if (primitiveComponent != null && primitiveComponent.a != Void.TYPE) {
      pc.c_2.b(primitiveComponent.a.name).d()
    } else {
      null
    }

    val context = first as E1.q_2
    val annotations = Vb.c_2(context, arrayType, true)
    val components = context.o as Vb.a_2
    val forAnnotation = attributes.d

    if (primitiveType != null) {
      val type = components.o.s.q(primitiveType)
      val annotated = hd.d_2.I(type, Kb.i(type.getAnnotations(), annotations))
      val simpleType = annotated as z_2
      if (forAnnotation) {
        return simpleType
      }
      return xc.c_2.e(simpleType, simpleType.A0_3(true))
    }

    // For object arrays the element is converted first. Annotation parameters use out variance
    // when they are varargs. Elsewhere the result is flexible, from an invariant array to a
    // nullable out-projected array.
    val elementType = transformJavaType(componentType, c2.u_2.E(S_2.COMMON, forAnnotation, null, 6))
    if (forAnnotation) {
      val variance = if (isVararg) X_2.OUT_VARIANCE else X_2.INVARIANT
      return components.o.s.h(variance, elementType, annotations)
    }
    return xc.c_2.e(
      components.o.s.h(X_2.INVARIANT, elementType, annotations),
      components.o.s.h(X_2.OUT_VARIANCE, elementType, annotations).A0_3(true),
    )
  }

  /**
   * Kind 0 sets the ImageButton's drawable and any other kind sets the TextView's text. first is
   * used when enabled and second when disabled. third must be non-null, or !! throws.
   */
  fun showState(enabled: Boolean) {
    when (kind) {
      0 -> {
        val imageButton = third as ImageButton?
        imageButton!!.setImageDrawable((if (enabled) first else second) as Drawable?)
      }
      else -> {
        val textView = third as TextView?
        textView!!.text = (if (enabled) first else second) as String?
      }
    }
  }

  /**
   * This dispatches on the Java type: primitive, class, array or wildcard. A wildcard converts its
   * bound, and an unbounded one or a null type gives m(). Any other Java type throws
   * UnsupportedOperationException.
   */
  fun transformJavaType(javaType: Yb.d_2?, attributes: Xb.a_2): xc.v_2 {
    val context = first as E1.q_2
    if (javaType is y_2) {
      val primitiveClass = javaType.a
      val primitiveType = if (primitiveClass != Void.TYPE) pc.c_2.b(primitiveClass.name).d() else null
      if (primitiveType != null) {
        return (context.o as Vb.a_2).o.s.s(primitiveType)
      }
      return (context.o as Vb.a_2).o.s.w()
    }
    if (javaType is Pb.p_2) {
      // Class types are flexible except in annotation parameters and supertypes, where one
      // convertClassType call is enough. Raw types are always flexible and are wrapped in Xb.h_2.
      val useFlexible = !attributes.d && attributes.a != S_2.SUPERTYPE
      val isRaw = javaType.d()
      val reflectType = javaType.a
      if (!isRaw && !useFlexible) {
        return convertClassType(javaType, attributes, null)
          ?: zc.l_2.c(zc.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
      }
      // The lower bound is converted first and passed to the upper conversion, which can then
      // reuse it as a nullable type instead of rebuilding it.
      val lower = convertClassType(
        javaType,
        Xb.a_2.a(attributes, Xb.b_2.FLEXIBLE_LOWER_BOUND, false, null, null, 61),
        null,
      ) ?: return zc.l_2.c(zc.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
      val upper = convertClassType(
        javaType,
        Xb.a_2.a(attributes, Xb.b_2.FLEXIBLE_UPPER_BOUND, false, null, null, 61),
        lower,
      ) ?: return zc.l_2.c(zc.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
      if (isRaw) {
        return Xb.h_2(lower, upper)
      }
      return xc.c_2.e(lower, upper)
    }
    if (javaType is Pb.h_2) {
      return convertArrayType(javaType, attributes, false)
    }
    if (javaType is Pb.D_2) {
      val bound = javaType.c()
      if (bound != null) {
        return transformJavaType(bound, attributes)
      }
      return (context.o as Vb.a_2).o.s.m()
    }
    if (javaType != null) {
      throw UnsupportedOperationException("Unsupported type: $javaType")
    }
    return (context.o as Vb.a_2).o.s.m()
  }

  /**
   * The Java classifier is resolved to a type constructor, its arguments are built, and the result
   * is a simple type. The method returns null when a type variable can't be resolved.
   */
  fun convertClassType(listParam: Pb.p_2, elementType: Xb.a_2, lowerBound: z_2?): z_2? {
    val context = first as E1.q_2
    val typeAttributes: xc.G_2 = lowerBound?.n0() ?: xc.c_2.C(Vb.c_2(context, listParam, false))

    val resolvedType = listParam.b
      ?: throw UnsupportedOperationException("Type not found: " + listParam.a)

    val usage = elementType.a
    val flexibility = elementType.b
    val forAnnotation = elementType.d
    val typeConstructor: J_2?

    if (resolvedType is Pb.n_2) {
      val fqNameValue = resolvedType.c()
        ?: throw AssertionError("Class type should have a FQ name: $resolvedType")
      var javaClassDescriptor: Jb.e_2?

      if (forAnnotation && fqNameValue == Xb.d_2.a) {
        val reflectionTypes = (context.o as Vb.a_2).p
        val property = Gb.n_2.e[0]
        val className = hc.f_2.e(io.sentry.config.a_2.e(property.name))
        val descriptor = ((reflectionTypes.b as fb.d_2).value as o_2)
          .getContributedClassifier(className, Rb.c_2.FROM_REFLECTION)
        javaClassDescriptor = descriptor as? Jb.e_2
        if (javaClassDescriptor == null) {
          val classId = hc.b_2(Gb.p_2.i_2, className)
          val data = gb.l_2.D(1)
          javaClassDescriptor = reflectionTypes.a.u(classId, data)
        }
      } else {
        javaClassDescriptor = Ib.e_2.b(fqNameValue, (context.o as Vb.a_2).o.s)
        if (javaClassDescriptor != null) {
          val mutableToReadOnly = Ib.d_2.k
          if (mutableToReadOnly.containsKey(kc.e_2.g(javaClassDescriptor))) {
            // In the lower bound and in supertypes, a collection that appears in the
            // mutable/read-only table is always swapped with Ib.e_2.a. Elsewhere the swap happens
            // only for a first argument written as a bounded wildcard whose reflected upper bound
            // is Object, the "? super" form, and only if the target's first parameter is not
            // out-variant.
            if (flexibility != Xb.b_2.FLEXIBLE_LOWER_BOUND && usage != S_2.SUPERTYPE) {
              val firstArg = gb.k_2.w0(listParam.c()) as Yb.d_2?
              val wildcard = firstArg as? Pb.D_2
              if (wildcard != null && wildcard.c() != null) {
                val upperBounds = wildcard.a.upperBounds
                if (gb.i.f0(upperBounds) == Any::class.java) {
                  val readOnlyName = mutableToReadOnly[kc.e_2.g(javaClassDescriptor)] as hc.c_2?
                    ?: throw IllegalArgumentException(
                      "Given class $javaClassDescriptor is not a read-only collection",
                    )
                  val params = oc.d_2.e(javaClassDescriptor).i(readOnlyName).q().getParameters()
                  val param = gb.k_2.w0(params) as Jb.X_2?
                  if (param != null) {
                    val variance = param.getVariance()
                    if (variance != null && variance != X_2.OUT_VARIANCE) {
                      javaClassDescriptor = Ib.e_2.a(javaClassDescriptor)
                    }
                  }
                }
              }
            } else {
              javaClassDescriptor = Ib.e_2.a(javaClassDescriptor)
            }
          }
        }
      }

      // A class that is not mapped through the built-ins is resolved through the finder's
      // resolver, which must be set, or the k_2.m path fails.
      if (javaClassDescriptor == null) {
        val finder = (context.o as Vb.a_2).k
        val resolver = finder.p as io.sentry.clientreport.b_2?
        if (resolver == null) {
          kotlin.jvm.internal.k_2.m("resolver")
          throw NullPointerException()
        }
        javaClassDescriptor = resolver.m(resolvedType)
      }

      typeConstructor = javaClassDescriptor?.q()
        ?: throw UnsupportedOperationException("Type not found: " + listParam.a)
    } else {
      if (resolvedType !is B_2) {
        throw IllegalStateException("Unknown classifier kind: $resolvedType")
      }
      // Type-variable classifiers are resolved with the resolver in second. A null result makes
      // the method return null.
      typeConstructor = (second as Vb.e_2).a(resolvedType)?.q()
    }

    if (typeConstructor == null) {
      return null
    }

    // The type is not nullable in a flexible lower bound, an annotation parameter or a supertype.
    // Everywhere else it is nullable.
    val isNullable = !(flexibility == Xb.b_2.FLEXIBLE_LOWER_BOUND || forAnnotation || usage == S_2.SUPERTYPE)

    // When the upper bound has the same constructor as the lower bound and is not raw, the lower
    // bound made nullable is returned, so the two bounds stay consistent.
    if (lowerBound != null && lowerBound.p0() == typeConstructor && !listParam.d() && isNullable) {
      return lowerBound.A0_3(true)
    }

    // A type counts as raw if it is declared raw, or if it has no arguments while its constructor
    // has parameters (example: List written without <...>).
    val isRaw = listParam.d() ||
      (listParam.c().isEmpty() && !typeConstructor.getParameters().isEmpty())

    val typeParameters = typeConstructor.getParameters()
    val availableArgs: List<*>
    if (isRaw) {
      val arguments = ArrayList<M_2>(gb.m_2.X(typeParameters, 10))
      for (param in typeParameters as List<Jb.X_2>) {
        // For each parameter of a raw type, hd.d_2.y chooses between a star projection and a
        // lazily computed argument built from the storage in the context and the k2.c_2 in third.
        val argument: M_2 = if (hd.d_2.y(param, null, elementType.e)) {
          xc.U_2.k(param, elementType)
        } else {
          val storage = (context.o as Vb.a_2).a
          val computation = Xb.c_2(this, param, elementType, typeConstructor, listParam)
          val lazyType = xc.x_2(storage, computation)
          Xb.e_2.a(
            param,
            Xb.a_2.a(elementType, null, listParam.d(), null, null, 59),
            third as k2.c_2,
            lazyType,
          )
        }
        arguments.add(argument)
      }
      availableArgs = arguments
    } else if (typeParameters.size == listParam.c().size) {
      val indexedPairs = gb.k_2.U0(listParam.c())
      val arguments = ArrayList<M_2>(gb.m_2.X(indexedPairs, 10))
      for (entry in indexedPairs) {
        val indexed = entry as w_2
        val javaTypeArg = indexed.b as Yb.d_2?
        val param = typeParameters[indexed.a] as Jb.X_2
        val argumentAttributes = c2.u_2.E(S_2.COMMON, false, null, 7)
        val argument: M_2
        if (javaTypeArg is Pb.D_2) {
          val bound = javaTypeArg.c()
          val upperBounds = javaTypeArg.a.upperBounds
          // An upper bound other than Object means "? extends", giving out variance. Object means
          // "? super", giving in variance.
          val projection = if (gb.i.f0(upperBounds) != Any::class.java) {
            X_2.OUT_VARIANCE
          } else {
            X_2.IN_VARIANCE
          }
          // A bound becomes a projected argument only when the parameter is invariant or already
          // has that variance. An annotation from Sb.q_2.b on the wildcard is carried over to the
          // bound. Otherwise a star projection is used.
          if (bound != null && (param.getVariance() == X_2.INVARIANT || projection == param.getVariance())) {
            if (javaTypeArg.c() == null) {
              throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
            }
            var nullabilityAnnotation: Kb.b_2? = null
            for (candidate in Vb.c_2(context, javaTypeArg, false)) {
              val annotation = candidate as Kb.b_2
              if (Sb.q_2.b.any { name -> annotation.a() == name }) {
                nullabilityAnnotation = annotation
                break
              }
            }
            var boundType = transformJavaType(bound, c2.u_2.E(S_2.COMMON, false, null, 7))
            if (nullabilityAnnotation != null) {
              val combined = gb.k_2.B0(boundType.getAnnotations(), nullabilityAnnotation)
              boundType = hd.d_2.I(boundType, if (combined.isEmpty()) Kb.g_2.a else Kb.i(0, combined))
            }
            argument = hd.d_2.j(boundType, projection, param)
          } else {
            argument = xc.U_2.k(param, argumentAttributes)
          }
        } else {
          argument = xc.E_2(transformJavaType(javaTypeArg, argumentAttributes), X_2.INVARIANT)
        }
        arguments.add(argument)
      }
      availableArgs = gb.k_2.P0(arguments)
    } else {
      val arguments = ArrayList<xc.E_2>(gb.m_2.X(typeParameters, 10))
      for (param in typeParameters) {
        val named = param as Jb.k_2
        val errorType = zc.l_2.c(zc.k_2.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER, named.getName().b())
        arguments.add(xc.E_2(errorType))
      }
      availableArgs = gb.k_2.P0(arguments)
    }

    return xc.c_2.t(availableArgs, typeAttributes, typeConstructor, isNullable)
  }

  override fun l(): e2_2? = getScopeOrDefault(null).l()

  override fun m(): k2.l_2? = getScopeOrDefault(null).m()

  override fun n(id: s_2?) {
    getScopeOrDefault(null).n(id)
  }

  /**
   * The options always come from the global scope.
   */
  override fun o(): V1_2 = (first as c1_2).k

  /**
   * Processors are merged in the order global, isolation, current, then sorted by natural
   * ordering, so every processor must be Comparable.
   */
  override fun p(): List<*> {
    val processors = CopyOnWriteArrayList<Any?>()
    processors.addAll((first as c1_2).j)
    processors.addAll((second as U_2).p())
    processors.addAll((third as U_2).p())
    // natural ordering
    Collections.sort(processors, null)
    return processors
  }

  /**
   * Items are merged in the order global, isolation, current, without sorting.
   */
  override fun q(): CopyOnWriteArrayList<*> {
    val items = CopyOnWriteArrayList<Any?>()
    items.addAll((first as c1_2).q())
    items.addAll((second as U_2).q())
    items.addAll((third as U_2).q())
    return items
  }

  override fun r() {
    getScopeOrDefault(null).r()
  }

  /**
   * The contexts are combined by io.sentry.h_2 from global's p, the isolation and current contexts
   * and defaultScopeType.
   */
  override fun s(): io.sentry.protocol.c_2 {
    val global = first as c1_2
    return io.sentry.h_2(global.p, (second as U_2).s(), (third as U_2).s(), global.k.defaultScopeType)
  }

  override fun t(callback: Z0_2?): CompositeScope? = getScopeOrDefault(null).t(callback)

  override fun u(): String? {
    var result = (third as U_2).u()
    if (result != null) {
      return result
    }
    result = (second as U_2).u()
    if (result != null) {
      return result
    }
    return (first as c1_2).d
  }

  override fun v(callback: b1_2?) {
    getScopeOrDefault(null).v(callback)
  }

  /**
   * The id is set on the isolation and current scopes only. The global scope is left unchanged.
   */
  override fun w(id: s_2?) {
    (second as U_2).w(id)
    (third as U_2).w(id)
  }

  override fun x(level: io.sentry.e0_2?) {
    getScopeOrDefault(null).x(level)
  }

  /**
   * An empty list counts as unset, not null. The first non-empty list is taken from current, then
   * isolation, then the global field f.
   */
  override fun y(): List<*> {
    val current = (third as U_2).y()
    if (!current.isEmpty()) {
      return current
    }
    val isolation = (second as U_2).y()
    if (!isolation.isEmpty()) {
      return isolation
    }
    return (first as c1_2).f
  }

  /**
   * The current scope takes precedence, then isolation, then global (field l).
   */
  override fun z(): e2_2? {
    var result = (third as U_2).z()
    if (result != null) {
      return result
    }
    result = (second as U_2).z()
    if (result != null) {
      return result
    }
    return (first as c1_2).l
  }
}
