package app.story;

/**
 * Entry point cast to AppModule when MyStoriesActivity is injected.
 */
public interface MyStoriesEntryPoint {}
