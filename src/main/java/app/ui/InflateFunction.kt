package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The inflate(inflater, parent, attachToParent) shape of a view binding, as the binding fragments
 * take it.
 */
interface InflateFunction<T> : (LayoutInflater, ViewGroup?, Boolean) -> T
