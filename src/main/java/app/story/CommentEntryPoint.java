package app.story;

/**
 * Entry point cast to AppModule when CommentActivity is injected.
 */
public interface CommentEntryPoint {}
