// Joins kotlin.reflect.KClass under the mangled name that app.reflect's helpers use.
package Bb

typealias d_2<T> = kotlin.reflect.KClass<T>
