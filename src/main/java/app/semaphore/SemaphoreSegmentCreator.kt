package app.semaphore

// Creates the segment that follows the given one, with the given id.
private val CREATE_SEGMENT = { id: Long, prev: SemaphoreSegment? -> SemaphoreSegment(id, prev, 0) }
