package ir.soldevia.hami.model

/**
 * Both fields have defaults, so Meta() has a null nextPageId and finalPage false.
 */
data class Meta (
    @field:D5.b_2("next_page_id")
    val nextPageId: String? = null,
    @field:D5.b_2("final_page")
    val finalPage: Boolean = false
)
