/*
 * Empty marker interface through which ShowStoryActivity's generated component is reached.
 */
package app.story;

public interface ShowStoryEntryPoint {
}
