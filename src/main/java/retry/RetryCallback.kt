package retry

import ir.soldevia.hami.fragment.PostsFragment
import listeners.RetryHandler

/** Retries the paged list of a screen; kind 10: the posts list of a PostsFragment. */
class RetryCallback(val kind: Int, private val target: Any) : RetryHandler {
    override fun onRetry() {
        when (kind) {
            // Any kind other than 10 throws, so a new retry kind needs its own branch here.
            10 -> (target as PostsFragment).retryPosts()
            else -> throw IllegalArgumentException("No retry of kind $kind")
        }
    }
}
