/*
 * Empty abstract subtype of ResultState with no members of its own.
 */
package app.result;

public abstract class ErrorState extends ResultState {}
