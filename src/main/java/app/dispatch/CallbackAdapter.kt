package app.dispatch

import B0.m_2

import H0.Z_2
import H0.z_2

import T.A0_2
import T.t_2

import Z4.G_2
import Z4.q_2

import android.graphics.Bitmap
import android.view.View

import java.io.IOException

import t0.F_2
import t0.S_2

import z5.u_2

/**
 * One adapter implements several callback interfaces; kind selects the behaviour inside the
 * methods that branch on it.
 */
class CallbackAdapter (
    val kind: Int
) : w0.h_2, h5.e_2, t_2, Q.e_2, Y4.d_2, w0.d_2 {

    override fun accept(value: Any) {
        (value as Z_2).b.javaClass
    }

    /**
     * Kinds 25 and 26 have their own mappings; any other kind reads field c from an S_2.
     */
    override fun apply(value: Any): Any {
        return when (this.kind) {
            25 -> (value as O0.m_2).b().javaClass.simpleName
            // The nested adapter is built with kind 28, so it takes the else branch of apply.
            26 -> G_2.q(q_2.s((value as z_2).j().b, CallbackAdapter(28 )))
            else -> (value as S_2).c
        }
    }

    override fun invoke(value: Any) {
        val eventKind = this.kind
        val listener = value as m_2
        // Every kind, including unlisted ones, does the same thing: the javaClass read only fails
        // fast when the listener is null.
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

    override fun m(view: View, windowInsets: A0_2): A0_2 {
        // The mask 527 selects which inset types are applied as padding; the consumed value
        // returned below means children get no insets.
        val insets = windowInsets.a.f(527)
        view.setPadding(insets.a, insets.b, insets.c, insets.d)
        return A0_2.b
    }

    override fun f( provider: Q.h_2) {
        (provider.p as k2.l_2).C()
    }

    override fun g(container: u_2): Any {
        val set = container.D(B5.a_2::class.java)
        // shared registrar, created once on first use
        var registrar = B5.c_2.b
        // Double-checked creation: the field is read again inside the lock so two threads cannot
        // both create a registrar.
        if (registrar == null) {
            synchronized(B5.c_2::class.java) {
                registrar = B5.c_2.b
                if (registrar == null) {
                    registrar = B5.c_2(0)
                    B5.c_2.b = registrar
                }
            }
        }
        return B5.b_2(set, registrar)
    }

    companion object {
        @JvmStatic
        @Throws(E0.d_2::class)
        fun decodeBitmap(data: ByteArray, length: Int): Bitmap {
            try {
                // Parser failures are rethrown with both the array size and the requested length,
                // because the two can differ.
                return G7.a_2.h(data, length)
            } catch (parserException: F_2) {
                throw E0.d_2(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                    parserException
                )
            } catch (e: IOException) {
                throw E0.d_2(e)
            }
        }
    }
}
