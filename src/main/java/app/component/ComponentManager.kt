// Joins dagger.hilt.android.internal.managers.FragmentComponentManager (builds a Hilt fragment's component; findActivity(context)).
package app.component

typealias ComponentManager = dagger.hilt.android.internal.managers.FragmentComponentManager
