package app.story;

/**
 * Entry point cast to AppModule when WebViewActivity is injected.
 */
public interface WebViewEntryPoint {}
