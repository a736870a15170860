// androidx.navigation's NavHostFragment.findNavController under the name the project's code calls.
package app.support

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object FragmentSupport {
    /** The navigation controller of the graph [fragment] is shown in. */
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
