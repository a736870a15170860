/*
 * Collects the fragment adapter's load states into a MyProductLoadFunction, and collectLatest
 * cancels any unfinished handling when a newer state arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.MyProductFragment
import kotlinx.coroutines.flow.collectLatest

class MyProductLoadJob(private val fragment: MyProductFragment) {

    suspend operator fun invoke() {
        val stateFlow = fragment.adapter.loadStateFlow
        val function = MyProductLoadFunction(fragment)
        stateFlow.collectLatest(function)

    }
}
