// Joins app.event.Resource (the project's one Resource family; callers here write it with a type argument).
@file:Suppress("UNUSED_TYPEALIAS_PARAMETER")

package app.data

/**
 * T is ignored: Resource<Foo> and Resource<Bar> are the same type.
 */
typealias Resource<T> = app.event.Resource
