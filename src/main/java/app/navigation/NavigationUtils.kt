// Joins androidx.navigation.fragment.NavHostFragment (its companion's findNavController(fragment)).
package app.navigation

typealias NavigationUtils = androidx.navigation.fragment.NavHostFragment
