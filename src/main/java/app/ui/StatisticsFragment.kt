/*
 * Statistics screen that hands its data load to ApiClient.loadStatistics, passing this fragment,
 * the content layout, the progress bar, the scroll view and four text views. The scroll view and
 * card start hidden, and this fragment handles their clicks. The refresh action reloads the data.
 * The open_link action reports statisticsModel's id through updateSlide and then opens its link.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.network2.ApiClient
import app.misc.MediaUtils
import app.network2.IgnoreResultCallback as ShopDefaults
import app.misc.BrowserHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StatisticsModel
import ui.binding.FragmentStatisticsBinding

class StatisticsFragment : BaseBindingFragment2<FragmentStatisticsBinding>(StatisticsBindingInflater.INFLATER), View.OnClickListener {

    /**
     * Rewritten on every open_link click from statisticsModel; a null model or link becomes an
     * empty string.
     */
    private var link: String? = null


    var statisticsModel: StatisticsModel? = null

    override fun isActivityFragment(): Boolean = true

    /**
     * Unlike the refresh click, this path calls setLoading instead of toggling the views directly.
     */
    override fun showLoading() {
        this.setLoading(true)
        showStatistics()
    }

    fun showStatistics() {
        ApiClient.loadStatistics(this,
            contentLayout!!,
            progressBar!!,
            binding.scrollView,
            binding.text4,
            binding.text3,
            binding.text2,
            binding.text1)
    }

    override fun onClick(view: View) {
        val id = view.getId()
        if (id == R.id.home_fab_action) {
            progressBar!!.visibility = View.VISIBLE
            contentLayout!!.visibility = View.GONE
            ApiClient.loadStatistics(this,
                contentLayout!!,
                progressBar!!,
                binding.scrollView,
                binding.text4,
                binding.text3,
                binding.text2,
                binding.text1)
        } else if (id == R.id.open_link) {
            val sm = statisticsModel
            link = if (sm != null) sm.link else null
            if (link == null) link = ""
            // With no link, no request is made: the click ends before updateSlide is sent.
            if (link!!.isEmpty()) return
            ApiClient.getService().updateSlide(
                if (statisticsModel != null) statisticsModel!!.id else 0).enqueue(ShopDefaults())
            // The value rate is a keyword, not a URL: it starts the rating flow in MediaUtils and
            // skips the browser.
            if (link == "rate") {
                MediaUtils.rateAppOnBazaar(requireContext())
                return
            }
            BrowserHelper.openUrl(requireContext(), link!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.visibility = View.GONE
        binding.card.visibility = View.GONE
        binding.card.setOnClickListener(this)
        showStatistics()
    }
}
