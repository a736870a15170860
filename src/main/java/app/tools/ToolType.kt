package app.tools

/**
 * The tools of the story editor's tool bar; a tap on a tool row switches on the tool's type
 * (DispatchClickListener kind 5).
 */
enum class ToolType {
    /** Rubs out the drawing under the finger. */
    ERASER,

    /** Opens the text input to add a text layer. */
    TEXT,

    /** Loads the chosen image into the editor. */
    IMAGE,

    /** Shows the shape tool bar. */
    SHAPE,

    /** Opens the gallery picker dialog. */
    GALLERY,

    /** Opens the camera dialog. */
    CAMERA,
}
