package comments

/** The screen of a paged comment list (MultiTypeAdapter type 5): asked to load the failed page again. */
interface CommentActions {
    /**
     * Takes no page argument, so the screen itself has to know which page failed.
     */
    fun retry()
}
