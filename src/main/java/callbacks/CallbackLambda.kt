package callbacks

/**
 * One-argument callback whose [kind] names the place it stands in for. Kind 9 is the gallery
 * overview sheet's media-click callback before a host sets its own: a picked position changes
 * nothing there.
 */
class CallbackLambda(val kind: Int) : (Any?) -> Unit {
    /**
     * Every kind ignores value, null included, and throws nothing.
     */
    override fun invoke(value: Any?) {
        // Every kind so far is a placeholder that leaves its host unchanged.
    }
}
