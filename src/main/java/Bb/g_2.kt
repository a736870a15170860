// Joins kotlin.reflect.KFunction under the mangled name that app.reflect's helpers use.
package Bb

typealias g_2<T> = kotlin.reflect.KFunction<T>
