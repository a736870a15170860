package app.glide

import androidx.lifecycle.Lifecycle
import app.dispatch2.MultiTypeHandler
import com.bumptech.glide.manager.LifecycleListener

/**
 * Forgets the request manager of [lifecycle] in [retriever]'s map once that lifecycle is destroyed.
 */
class LifecycleRemovedListener(
    private val retriever: MultiTypeHandler,
    private val lifecycle: Lifecycle,
) : LifecycleListener {
    /**
     * Start and stop need nothing here; only destroy removes the map entry.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Keyed by the lifecycle, so removing it drops that lifecycle's request manager.
     */
    override fun onDestroy() {
        (retriever.first as HashMap<*, *>).remove(lifecycle)
    }
}
