/*
 * Bundles several single-method callbacks in one class, with the constructor value kind choosing
 * the behaviour wherever a method has more than one branch. The Guava function maps a media object
 * to a descriptive value. Delivering the analytics event only touches the listener's class. The
 * insets listener turns system insets into view padding, and the splash listener drops the splash
 * view. The companion's decodeBitmap ignores kind: it turns byte data into a Bitmap and rethrows
 * decoder failures as ImageDecoderException.
 */
package app.dispatch

import androidx.media3.exoplayer.analytics.AnalyticsListener as m_2

import androidx.media3.exoplayer.source.MediaPeriod as z_2

import androidx.core.view.OnApplyWindowInsetsListener as t_2
import androidx.core.view.WindowInsetsCompat as A0_2

import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.BitmapUtil
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.extractor.Extractor
import com.google.common.base.Function
import com.google.firebase.components.ComponentContainer as u_2
import com.google.firebase.components.ComponentFactory
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar

import android.graphics.Bitmap
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import android.view.View

import java.io.IOException

import androidx.media3.common.ParserException as F_2
import androidx.media3.common.TrackGroup as S_2


class CallbackAdapter (
    val kind: Int
) : ListenerSet.Event<m_2>, Function<Any, Any>, t_2, SplashScreen.OnExitAnimationListener {

    /**
     * Kinds 25 and 26 cast the input to an Extractor and a MediaPeriod, and every other kind
     * treats it as a TrackGroup, so an input of any other type throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return when (this.kind) {
            25 -> (value as Extractor).underlyingImplementation.javaClass.simpleName
            26 -> (value as z_2).trackGroups.trackTypes
            else -> (value as S_2).type
        }
    }

    /**
     * Every branch, the else branch included, only reads the listener's class and returns, so this
     * event calls no AnalyticsListener method whatever kind holds.
     */
    override fun invoke(value: m_2) {
        val eventKind = this.kind
        val listener = value as m_2
        when (eventKind) {
            0 -> {
                listener.javaClass
                return
            }
            1 -> {
                listener.javaClass
                return
            }
            2 -> {
                listener.javaClass
                return
            }
            3 -> {
                listener.javaClass
                return
            }
            4 -> {
                listener.javaClass
                return
            }
            5 -> {
                listener.javaClass
                return
            }
            6 -> {
                listener.javaClass
                return
            }
            7 -> {
                listener.javaClass
                return
            }
            8 -> {
                listener.javaClass
                return
            }
            9 -> {
                listener.javaClass
                return
            }
            10 -> {
                listener.javaClass
                return
            }
            11 -> {
                listener.javaClass
                return
            }
            12 -> {
                listener.javaClass
                return
            }
            13 -> {
                listener.javaClass
                return
            }
            14 -> {
                listener.javaClass
                return
            }
            15 -> {
                listener.javaClass
                return
            }
            16 -> {
                listener.javaClass
                return
            }
            17 -> {
                listener.javaClass
                return
            }
            18 -> {
                listener.javaClass
                return
            }
            19 -> {
                listener.javaClass
                return
            }
            else -> {
                listener.javaClass
                return
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: A0_2): A0_2 {
        // The mask 527 is passed through unchanged as the inset types, and the resulting four
        // values replace the view's existing padding rather than adding to it.
        val insets = windowInsets.getInsets(527)
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED leaves child views no remaining insets to apply a second time.
        return A0_2.CONSUMED
    }

    override fun onSplashScreenExit( provider: SplashScreenViewProvider) {
        // Removing the splash view at once ends the splash without running an exit animation.
        provider.remove()
    }

    companion object {
        /**
         * Decodes the first length bytes of data with no BitmapFactory options and -1 as the
         * output dimension argument.
         */
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeBitmap(data: ByteArray, length: Int): Bitmap {
            try {
                return BitmapUtil.decode(data, length, null, -1)
            } catch (parserException: F_2) {
                // ParserException is itself an IOException, so it must be caught before the
                // general branch below; for a 4096-byte array with length 1000 the message ends
                // "(data.length = 4096, input length = 1000)".
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                    parserException
                )
            } catch (e: IOException) {
                // Any other I/O failure is wrapped without extra detail, so callers only ever see
                // ImageDecoderException.
                throw ImageDecoderException(e)
            }
        }
    }
}
