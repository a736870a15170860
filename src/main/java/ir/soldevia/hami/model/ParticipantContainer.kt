/*
 * Wraps a JSON response whose data array holds the participants.
 */
package ir.soldevia.hami.model

data class ParticipantContainer(
    val data: List<Participant>
)
