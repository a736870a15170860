package app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * The label RecyclerView appends to its exception messages (its package-private exceptionLabel(),
 * shrunk name E): the view itself, its adapter, layout manager and context.
 */
fun RecyclerView.E(): String = " " + toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context
