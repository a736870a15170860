package app.story;

/**
 * Entry point cast to AppModule when EditStoryActivity is injected.
 */
public interface EditStoryEntryPoint {}
