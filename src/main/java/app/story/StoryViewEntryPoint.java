/*
 * Empty marker interface through which StoryViewActivity's generated component is reached.
 */
package app.story;

public interface StoryViewEntryPoint {
}
