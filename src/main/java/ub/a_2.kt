// Joins kotlin.jvm.functions.Function0 (mangled name of a no-argument function type, here of an Any result).
package ub

typealias a_2 = () -> Any
