package app.component

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The context a Hilt fragment hands out: Hilt's fragment context wrapper. */
typealias ComponentContextWrapper = ContextWrapper

/** Wraps [base] for [fragment] (FragmentComponentManager.createContextWrapper). */
fun ComponentContextWrapper(base: Context?, fragment: Fragment): ComponentContextWrapper =
    FragmentComponentManager.createContextWrapper(base, fragment)

/** Wraps the context of [inflater] for [fragment], for the fragment's layout inflater. */
fun ComponentContextWrapper(inflater: LayoutInflater, fragment: Fragment): ComponentContextWrapper =
    FragmentComponentManager.createContextWrapper(inflater, fragment)
