package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

public class FragmentTagCleaner(@JvmField val navigator: DialogNavigator) : FragmentOnAttachListener {

    override fun onAttachFragment(manager: FragmentManager, dialog: Fragment) {
        val fragmentName = dialog.tag
        // Only a tag that was still pending passes the observer on to the fragment's lifecycle.
        if (this.navigator.pendingTags.remove(fragmentName)) {
            dialog.lifecycle.a(this.navigator.observer)
        }
        // The tag is dropped from the lookup map whether or not it was pending, so a repeat attach
        // adds no observer.
        this.navigator.fragmentsByTag.remove(fragmentName)
    }
}
