package app.story;

/**
 * Entry point cast to AppModule when SplashScreenActivity is injected.
 */
public interface SplashEntryPoint {}
