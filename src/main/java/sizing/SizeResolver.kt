package sizing

/** Resolves the size that an image request should load at. */
interface SizeResolver {

    /** Returns the size, suspending until it can be measured. */
    suspend fun resolveSize(): Size2
}
