package app.story;

/**
 * Entry point cast to AppModule when CreateMediaActivity is injected.
 */
public interface CreateMediaEntryPoint {}
