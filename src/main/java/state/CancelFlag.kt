// Joins java.util.concurrent.atomic.AtomicBoolean: the flag that marks a call as cancelled.
package state

typealias CancelFlag = java.util.concurrent.atomic.AtomicBoolean
