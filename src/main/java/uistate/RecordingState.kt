package uistate

/**
 * State of the composer's voice recorder; [RecordingStateData] carries the finished recordings.
 */
open class RecordingState {
    /**
     * Subclasses that don't override this print only their class name, e.g. "RecordingState".
     */
    override fun toString(): String = javaClass.simpleName
}
