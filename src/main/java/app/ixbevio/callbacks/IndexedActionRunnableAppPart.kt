/*
 * Runs one branch by action code: action 1 moves the ShowStoryActivity's view pager to index, or
 * index + 1 when highlight is false.
 */
package app.ixbevio.callbacks

import ir.soldevia.hami.activity.ShowStoryActivity

class IndexedActionRunnable(val index: Int, val action: Int, val argument: Any?) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                with(argument as ShowStoryActivity) {
                    binding.viewPager.setCurrentItem((if (!highlight) index + 1 else index))
                }
            }
        }
    }
}
