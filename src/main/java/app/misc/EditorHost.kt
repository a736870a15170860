package app.misc

/**
 * The activity that hosts the photo editor's tool screens (filters, adjustments, rotation); the
 * screens hand their results back to it.
 */
interface EditorHost
