package pager

/** Pages of a paged list kept while the screen is alive. */
class StoryCache
