/*
 * Extension helpers over Kotlin reflection internals, reachable through the suppressed visibility
 * checks.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import Q4.e_2
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.utils.DFS

/**
 * Throws ClassCastException for non-KClassImpl classes; null when no constructor is primary.
 */
fun <T : Any> KClass<T>.findPrimaryConstructor(): KFunction<T>? =
	(this as KClassImpl<T>).constructors.firstOrNull { ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary }

/**
 * Equal classes match before any DFS walk.
 */
infix fun KClass<*>.isSubclassOf(base: KClass<*>): Boolean =
	this == base || DFS.ifAny(listOf(this), e_2()) { it == base }
