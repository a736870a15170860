package app.story;

/**
 * Entry point cast to AppModule when CreateStoryActivity is injected.
 */
public interface CreateStoryEntryPoint {}
