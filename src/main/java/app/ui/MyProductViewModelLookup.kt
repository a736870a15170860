/*
 * Returns one piece of the hosting activity's view-model setup, chosen by selector: 0 gives its
 * store, 1 its creation extras, and any other value its provider factory.
 */
package app.ui

import ir.soldevia.hami.fragment.MyProductFragment
import kotlin.jvm.internal.Lambda

class MyProductViewModelLookup(val fragment: MyProductFragment, val selector: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
