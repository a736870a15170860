package app.story

import app.tools.ToolType

/** One entry of the story editor's tool row: its label and icon, and the tool it switches on. */
class EditorTool(val name: Int, val icon: Int, val toolType: ToolType)
