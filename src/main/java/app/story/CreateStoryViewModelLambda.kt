/*
 * Returns one view-model input of the given activity by type: 0 its default factory, 1 its store,
 * any other value its creation extras.
 */
package app.story

import ir.soldevia.hami.activity.CreateStoryActivity

class CreateStoryViewModelLambda(
    val activity: CreateStoryActivity,
    val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
