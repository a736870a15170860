// Joins androidx.startup.Initializer: a component that App Startup creates when the app starts.
package P1

typealias b_2<T> = androidx.startup.Initializer<T>
