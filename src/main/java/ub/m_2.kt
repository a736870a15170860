// Joins kotlin.jvm.internal.Lambda (base class of compiled lambdas, here of an Any result);
// FragmentLookup imported it under its mangled name kotlin.jvm.internal.m_2, a package the project cannot hold.
package ub

typealias m_2 = kotlin.jvm.internal.Lambda<Any>
