@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.reflect

import Bb.d_2
import Bb.g_2
import Jb.j_2
import Q4.e_2
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl

fun <T : Any> d_2<T>.findPrimaryConstructor(): g_2<T>? =
	(this as KClassImpl<T>).constructors.firstOrNull { ((it as KFunctionImpl).descriptor as j_2).x() }

infix fun d_2<*>.isSubclassOf(base: d_2<*>): Boolean =
	this == base || Gc.l_2.g(listOf(this), e_2()) { it == base }
