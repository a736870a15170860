/*
 * Holds a city's ids, name and coordinates; its data key nests further cities, so lists parse too.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class CityModel(
    @JsonName("data") val list: List<CityModel> = emptyList(),
    val id: Int = 0,
    @JsonName("city_id") val cityId: Int = 0,
    val name: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
