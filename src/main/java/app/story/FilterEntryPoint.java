package app.story;

/**
 * Entry point cast to AppModule when FilterActivity is injected.
 */
public interface FilterEntryPoint {}
