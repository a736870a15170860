/*
 * Hands a fragment one part of its host activity's view-model setup as a no-argument function,
 * chosen by the mode fixed at construction, so view models built from it live at activity scope.
 */
package app.ui

import ir.soldevia.hami.fragment.MyInquiryFragment
import kotlin.jvm.internal.Lambda

class MyInquiryViewModelProvider(val fragment: MyInquiryFragment, val mode: Int) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Modes 0, 3 and 6 give the store, 1, 4 and 7 give the creation extras, and 2, 5 or any
        // other value gives the factory; requireActivity throws when the fragment is detached.
        when (mode) {
            0 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return fragment.requireActivity().viewModelStore
            4 -> return fragment.requireActivity().defaultViewModelCreationExtras
            5 -> return fragment.requireActivity().defaultViewModelProviderFactory
            6 -> return fragment.requireActivity().viewModelStore
            7 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
