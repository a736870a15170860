package helpers

/** Wraps a factory so that its value is made on first use only. */
object BundleBuilder {
    /**
     * lazy defaults to synchronized mode, so factory runs at most once, even across threads.
     */
    @JvmStatic
    fun <T> wrap(factory: () -> T): Lazy<T> = lazy(factory)
}
