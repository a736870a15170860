// The fragment transaction's constructor (BackStackRecord, shrunk name a) through its public type FragmentTransaction.
package androidx.fragment.app

/** `a_2(manager)` is `new BackStackRecord(manager)`: a new transaction on [manager]. */
fun a_2(manager: FragmentManager?): FragmentTransaction = manager!!.beginTransaction()
