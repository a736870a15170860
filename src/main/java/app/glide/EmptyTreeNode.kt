package app.glide

import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * A request manager tree node without descendants.
 */
class EmptyTreeNode : RequestManagerTreeNode {
    /**
     * Always empty, so no child request managers are reached through this node.
     */
    override fun getDescendants(): Set<RequestManager> = emptySet()
}
