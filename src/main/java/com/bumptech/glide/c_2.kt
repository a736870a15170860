package com.bumptech.glide

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

/** Hilt's fragment helpers that R8 merged under this name. */
object c_2 {
    /** Whether Hilt's getContext() fix is disabled for [context] (FragmentGetContextFix.isFragmentGetContextFixDisabled). */
    @JvmStatic
    fun w(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
