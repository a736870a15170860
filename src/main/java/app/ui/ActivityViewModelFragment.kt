// Joins androidx.fragment.app.Fragment: the suppliers of activity-scoped view models need only its host activity.
package app.ui

typealias ActivityViewModelFragment = androidx.fragment.app.Fragment
