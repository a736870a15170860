// Joins androidx.fragment.app.FragmentManager (its shrunk name).
package androidx.fragment.app

typealias k0_2 = FragmentManager
