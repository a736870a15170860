// Joins app.event.Success (the project's one Resource family; callers here write it with a type argument).
@file:Suppress("UNUSED_TYPEALIAS_PARAMETER")

package app.data

/**
 * T is ignored: Success<Foo> and Success<Bar> are the same type.
 */
typealias Success<T> = app.event.Success
