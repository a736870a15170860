/*
 * Inflates FragmentPhotoEditBinding, passing the parent and the attach flag straight through.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentPhotoEditBinding

object PhotoEditBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoEditBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentPhotoEditBinding {
        return FragmentPhotoEditBinding.inflate(inflater, viewGroup, attachToRoot)
    }
}
