package app.di

import Z4.q_2
import android.app.Activity
import app.callbacks2.CallbackDispatcher
import entrypoint.ChatEntryPoint
import entrypoint.ChatListEntryPoint
import entrypoint.LoginEntryPoint
import app.story.MainEntryPoint
import entrypoint.MediaEntryPoint
import entrypoint.ProfileEntryPoint
import entrypoint.SearchEntryPoint
import entrypoint.SettingsEntryPoint
import app.story.ShowStoryEntryPoint
import entrypoint.SplashEntryPoint
import app.story.StoryViewEntryPoint
import entrypoint.WebEntryPoint

class AppModule(
    val appComponent: ApplicationComponentHolder,
    val basePool: ComponentFactories,
    retainedState: W3.f_2,
    val activity: Activity,
) : i6.a_2, j6.g_2, j6.k_2, l6.a_2, MainEntryPoint, ShowStoryEntryPoint, StoryViewEntryPoint, ChatEntryPoint,
    ChatListEntryPoint, ProfileEntryPoint, SettingsEntryPoint, LoginEntryPoint, SplashEntryPoint, SearchEntryPoint,
    MediaEntryPoint, WebEntryPoint {

    val self: AppModule = this

    override fun a(): k2.e_2 {
        // The keysBuilder below is sized for exactly 8 keys. Keep this number, the builder's first
        // argument and the number of q calls the same when adding or removing a key.
        q_2.c(8, "expectedSize")
        // View model keys, all enabled
        val keysBuilder = E1.E_2(8, 11)
        val enabled = true
        keysBuilder.q("Wa.f", enabled)
        keysBuilder.q("Wa.z", enabled)
        keysBuilder.q("Wa.E", enabled)
        keysBuilder.q("Wa.K", enabled)
        keysBuilder.q("Wa.v0", enabled)
        keysBuilder.q("Wa.C0", enabled)
        keysBuilder.q("Wa.E0", enabled)
        keysBuilder.q("Wa.Z0", enabled)
        val keys = keysBuilder.c()
        val keyMap = m6.b_2(keys, 0)

        return k2.e_2(
            14,
            keyMap,
            CallbackDispatcher(appComponent, basePool)
        )
    }

    override fun createDialog(): h.j_2 {
        val builder = B4.b_2(activity)
        builder.k()
        // Clears the builder's a.l flag before create(), so the dialog is built with that setting
        // turned off.
        builder.a.l = false
        return builder.create()
    }
}
