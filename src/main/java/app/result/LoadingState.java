/*
 * Empty abstract subtype of ResultState, adding no fields or methods.
 */
package app.result;

public abstract class LoadingState extends ResultState {}
