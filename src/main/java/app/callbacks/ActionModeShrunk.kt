package app.callbacks

import androidx.appcompat.view.ActionMode

/** appcompat ActionMode.finish() under its shrunk name. */
fun ActionMode.a() = finish()

/** appcompat ActionMode.setTitle(CharSequence) under its shrunk name. */
fun ActionMode.m(title: CharSequence) = setTitle(title)
