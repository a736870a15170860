@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

// Creates the segment that follows the given one, with the given id.
private val CREATE_SEGMENT = { id: Long, prev: SemaphoreSegment? -> SemaphoreSegment(id, prev, 0) }
