/*
 * Holds shop data parsed from JSON by Gson, with keys mapped through SerializedName where their
 * JSON names differ. It implements Serializable so it can travel as one Java-serialized object
 * with its nested MetaData.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these defaults for fields missing from JSON; verify, upgrade and expiry fields stay mutable
 * afterwards.
 */
data class ShopModel(
    val id: Int = 0,
    val name: String? = null,
    val status: String = "",
    val image: String = "",
    var verify: String? = "",
    val gender: String = "",
    @SerializedName("meta")
    val metaData: MetaData? = MetaData(),
    @SerializedName("full_name")
    val fullName: String? = null,
    val mobile: String? = null,
    val nationalCard: String? = null,
    val activityPermit: String? = null,
    val certificate: String? = null,
    val createdAt: String? = null,
    val category: String? = null,
    @SerializedName("is_upgrade") var isUpgrade: Boolean = false,
    @SerializedName("upgrade_expired") var upgradeExpired: String? = null,
    @SerializedName("verify_expired") var verifyExpired: String? = null,
    val market : SelectionItem = SelectionItem(),
    val message: String? = null,
    val address: String? = null,
    val products: List<Product> = emptyList(),
    val categories: List<SelectionItem> = emptyList()
) : Serializable {
    /**
     * Must itself be Serializable, because Java serialization of a ShopModel also writes this
     * non-transient field.
     */
    data class MetaData(val link: String? = null, val email: String? = null, val phone: String? = null, val description: String? = null) : Serializable
}
