package app.loading

/**
 * What the ring of an InsLoadingView shows: a spinning arc while the story loads, the full
 * gradient ring for a story not seen yet, a grey ring once it was opened, and no ring at all
 * (HIDDEN) for someone without a story.
 */
enum class LoadingStatus {
    UNCLICKED,
    LOADING,
    CLICKED,
    HIDDEN
}
