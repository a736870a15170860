package ir.soldevia.hami.activity

import A0.M_2
import A0.u_2
import A8.ActionClickListener
import Bd.d_2
import app.story.BaseActivity
import app.story.PageChangeDispatcher
import app.callbacks.CarouselAdapter
import Ia.ViewMediaBinding
import O0.q_2
import Z4.E_2
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.j_2
import ir.soldevia.hami.model.CarouselModel
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import t0.B_2
import t0.D_2
import t0.G_2
import t0.H_2
import t0.I_2
import t0.J_2
import t0.K_2
import t0.L_2
import t0.W_2
import t0.Y_2
import t0.c0
import t0.w_2
import t0.y_2
import t0.z_2
import v0.c_2

class ViewMediaActivity : BaseActivity(), K_2 {
    lateinit var playerView: PlayerView
    var carouselModels: ArrayList<CarouselModel?>? = null
    var carouselAdapter: CarouselAdapter? = null
    val pageChangeCallback = PageChangeDispatcher(0, this)

    override fun getTitleValue(): Any {
        return ""
    }

    var player: M_2? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isVid = intent.getBooleanExtra("video", false)
        val video = intent.getStringExtra("video_link")
        val image = intent.getStringExtra("image_link")
        val data = intent.data
        val gson = j_2()

        playerView = PlayerView(this)
        val playerBuilder = u_2(this)
        val audioAttributes = t0.c_2(3)
        w0.a_2.h(!playerBuilder.v)
        playerBuilder.i = audioAttributes
        playerBuilder.j = true
        player = playerBuilder.a()
        playerView.setUseController(false)
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)

        playerView.setPlayer(player)
        (binding as ViewMediaBinding).imageView.setOnClickListener(ActionClickListener(7, this))
        player!!.B.a(this)
        if (intent.getStringExtra("carousel") != null) {
            val _carousel = gson.b<Array<CarouselModel?>?>(
                Array<CarouselModel?>::class.java, intent.getStringExtra("carousel")
            )
            carouselModels = ArrayList<CarouselModel?>(_carousel!!.toMutableList())
        }
        if (carouselModels != null && !carouselModels!!.isEmpty()) {
            (binding as ViewMediaBinding).pager.setVisibility(View.VISIBLE)
            carouselAdapter = CarouselAdapter(this, carouselModels!!, playerView)
            carouselAdapter!!.autoPlay = false
            (binding as ViewMediaBinding).pager.setAdapter(carouselAdapter)
            (binding as ViewMediaBinding).pager.a(pageChangeCallback)
        } else if (isVid) {
            val mediaItem: y_2 = when (video) {
                null -> {
                    val uri = data!!
                    val clipping = q_2()
                    val defaultList: E_2 = Z4.G_2.p
                    val defaultMap = Z4.W_2.s
                    val list = Collections.EMPTY_LIST
                    val headers = Z4.W_2.s
                    val liveConfiguration = t0.t_2()
                    val requestMetadata = w_2.a
                    val localConfiguration = t0.v_2(uri, null, null, list, headers, -9223372036854775807L)
                    y_2("", t0.s_2(clipping), localConfiguration, t0.u_2(liveConfiguration), B_2.B, requestMetadata)
                }
                else -> y_2.a(video)
            }
            player!!.S0(mediaItem)
            player!!.q1()
            player!!.w1(true)
        } else {
            val imageView = ImageView(this)
            imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (binding as ViewMediaBinding).container.addView(imageView)
            when (image) {
                null -> imageView.setImageURI(data)
                else -> com.bumptech.glide.b_2.b(this).c(this).p(image).I(imageView)
            }
        }
    }

    override fun z(playbackState: Int) {
        when (playbackState) {
            2 -> {}

            3 -> {
                val adapter = carouselAdapter
                if (adapter != null) {
                    adapter.onPlayerReady()
                } else {
                    (binding as ViewMediaBinding).container.addView(playerView)
                }
            }

            4 -> {
                player!!.O0(5, 0L)
                player!!.w1(true)
            }

            1 -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val exoPlayer = player
        if (exoPlayer != null) {
            exoPlayer.w1(false)
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.6.1] [")
                .append(w0.v_2.b).append("] [")
            val registeredModules = z_2.a
            val modules = synchronized(z_2::class.java) {
                z_2.b
            }
            w0.a_2.q("ExoPlayerImpl", builder.append(modules).append("]").toString())
            exoPlayer.G1()
            exoPlayer.Q.E(false)
            exoPlayer.R.g(false)
            exoPlayer.S.g(false)
            if (!exoPlayer.A_3.F()) {
                exoPlayer.B.e(10, A0.t_2(1))
            }
            exoPlayer.B.d()
            exoPlayer.y.a.removeCallbacksAndMessages(null)
            val meter = exoPlayer.J
            val collector = exoPlayer.H
            @Suppress("UNCHECKED_CAST")
            val meterListeners = (meter as K0.g_2).c.p as CopyOnWriteArrayList<K0.c_2>
            for (meterListener in meterListeners) {
                if (meterListener.b == collector) {
                    meterListener.c = true
                    meterListeners.remove(meterListener)
                }
            }
            val playbackInfo = exoPlayer.w0_3
            if (playbackInfo.p) {
                exoPlayer.w0_3 = playbackInfo.a()
            }
            val idleInfo = M_2.m1(exoPlayer.w0_3, 1)
            exoPlayer.w0_3 = idleInfo
            val resetInfo = idleInfo.c(idleInfo.b)
            exoPlayer.w0_3 = resetInfo
            resetInfo.q = resetInfo.s
            exoPlayer.w0_3.r = 0L
            val releasingCollector = exoPlayer.H
            val handler = releasingCollector.v
            w0.a_2.i(handler)
            handler.c(A0.b_2(2, releasingCollector))
            exoPlayer.t1()
            val surface: Surface? = exoPlayer.g0
            if (surface != null) {
                surface.release()
                exoPlayer.g0 = null
            }
            exoPlayer.q0 = c_2.b
            player = null
        }
        @Suppress("UNCHECKED_CAST")
        ((binding as ViewMediaBinding).pager.q.b as ArrayList<Any?>).remove(pageChangeCallback)
    }


    override fun createBinding(): W1.a_2 {
        val view = layoutInflater.inflate(2131558451, null, false)
        var missingId = 2131362482
        val container = d_2.i(view, 2131362482) as FrameLayout?
        if (container != null) {
            missingId = 2131362567
            val imageView = d_2.i(view, 2131362567) as ImageView?
            if (imageView != null) {
                missingId = 2131363507
                val pager = d_2.i(view, 2131363507) as ViewPager2?
                if (pager != null) {
                    return ViewMediaBinding(view as ConstraintLayout, container, imageView, pager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        player?.w1(false)
        (binding as ViewMediaBinding).imageView.setVisibility(View.VISIBLE)
    }

    override fun A(value: J_2?) {}

    override fun B(value: B_2?) {}

    override fun C(value: c_2?) {}

    override fun D(value: Boolean) {}

    override fun E(first: Int, second: Int) {}

    override fun F(value: I_2?) {}

    override fun G(reason: Int, oldValue: L_2?, newValue: L_2?) {}

    override fun H(value: H_2?) {}

    override fun I(value: Y_2?) {}

    override fun J(value: W_2?) {}

    override fun K(value: D_2?) {}

    override fun L(value: Boolean) {}

    override fun a(value: Int) {}

    override fun d(value: Int) {}

    override fun g(value: G_2?) {}

    override fun j(value: Int) {}

    override fun k(value: G_2?) {}

    override fun m(value: Boolean) {}

    override fun n() {}

    override fun p(value: Boolean) {}

    override fun q(value: List<*>?) {}

    override fun t(first: Int, second: Boolean) {}

    override fun u(first: Int, second: Boolean) {}

    override fun v(value: Float) {}

    override fun w(mediaItem: y_2?, reason: Int) {}

    override fun x(value: Int) {}

    override fun y(value: c0?) {}

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
