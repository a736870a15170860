/*
 * Empty abstract root type that the other result states extend.
 */
package app.result;

public abstract class ResultState {}
