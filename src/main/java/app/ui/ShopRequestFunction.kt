package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.ShopFragment

/**
 * The collectLatest action of ShopLoadJob: each new generation of the home's stories goes to the
 * screen's stories adapter (ShopCollectLambda); a newer one cancels the hand-off of the older.
 */
class ShopRequestFunction(private val fragment: ShopFragment) : suspend (PagingData<Any>) -> Unit {

    /**
     * Called from collectLatest, so a newer PagingData cancels this call if it is still suspended.
     */
    override suspend fun invoke(item: PagingData<Any>) {
        ShopCollectLambda(fragment, item)
    }
}
