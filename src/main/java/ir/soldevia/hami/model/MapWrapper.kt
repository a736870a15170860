package ir.soldevia.hami.model

import java.io.Serializable

/**
 * Query parameters for a selection request, wrapped so they can travel as one Serializable
 * navigation argument.
 */
data class MapWrapper(
    val data: Map<String, String>
) : Serializable
