// Joins feedback.MessageBar (short messages at the bottom of a screen).
package app.widget

/**
 * An alias only; both names refer to the same class.
 */
typealias MessageBar = feedback.MessageBar
