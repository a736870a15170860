// Joins dagger.hilt.internal.Preconditions (Hilt's state checks, e.g. a Hilt fragment must not be retained).
package app.check

typealias Checks = dagger.hilt.internal.Preconditions
