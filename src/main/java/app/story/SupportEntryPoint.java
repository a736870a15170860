package app.story;

/**
 * Entry point cast to AppModule when SupportActivity is injected.
 */
public interface SupportEntryPoint {}
