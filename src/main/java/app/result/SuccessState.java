/*
 * Empty abstract subtype of ResultState, with no state or behaviour.
 */
package app.result;

public abstract class SuccessState extends ResultState {}
