/*
 * Empty marker interface that MainActivity's generated component is cast to.
 */
package app.story;

public interface MainEntryPoint {}
