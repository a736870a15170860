package app.loading

/**
 * What the ring of an InsLoadingView shows: a spinning arc while the story loads, the full
 * gradient ring for a story not seen yet, and a grey ring once it was opened.
 */
enum class LoadingStatus {
    UNCLICKED,
    LOADING,
    CLICKED
}
