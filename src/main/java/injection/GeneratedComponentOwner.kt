package injection

import dagger.hilt.internal.GeneratedComponentManager

/**
 * A screen that owns its Hilt component (built by a FragmentComponentManager) and hands it out
 * through [getGeneratedComponent]; as a GeneratedComponentManager it serves the same component.
 */
interface GeneratedComponentOwner : GeneratedComponentManager<Any> {
    /**
     * Must not return null while generatedComponent may be called; that override throws
     * NullPointerException on null.
     */
    fun getGeneratedComponent(): Any?

    override fun generatedComponent(): Any = getGeneratedComponent()!!
}
