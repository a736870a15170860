package app.selection;

/**
 * Marks a view whose rows or parts can be selected (see ui.constraint.ConstraintLayoutBase).
 */
public interface SelectableHolder {
}
