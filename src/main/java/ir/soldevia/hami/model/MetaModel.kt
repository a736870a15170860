/*
 * Gson-read page counters from current_page and last_page, both defaulting to 0; implements
 * java.io.Serializable.
 */
package ir.soldevia.hami.model

import java.io.Serializable

data class MetaModel (
    @field:com.google.gson.annotations.SerializedName("current_page") val currentPage : Int = 0,
    @field:com.google.gson.annotations.SerializedName("last_page") val lastPage : Int = 0
) : Serializable
