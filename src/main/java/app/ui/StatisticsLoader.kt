package app.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.network2.ApiClient
import com.bumptech.glide.Glide
import ir.soldevia.hami.model.StatisticsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the statistics screen: asks the backend for the counters, then fills today's posts, all
 * posts, representatives and customers into their texts and shows the scroll view. A slide that
 * comes with the counters is shown in the card (its link opens on a tap, see
 * StatisticsFragment.onClick). A failed request or an error answer shows the screen's message
 * instead. Answers that arrive after the view is gone are dropped.
 */
fun ApiClient.loadStatistics(
    fragment: StatisticsFragment,
    contentLayout: LinearLayout,
    progressBar: ProgressBar,
    scrollView: ScrollView,
    todayPostsText: TextView,
    postsText: TextView,
    representativesText: TextView,
    customersText: TextView,
) {
    getService().getStatistics().enqueue(object : Callback<StatisticsModel> {
        override fun onResponse(call: Call<StatisticsModel>, response: Response<StatisticsModel>) {
            // The callback can arrive after the fragment lost its view; a null view drops the
            // answer before any view is touched.
            if (fragment.view == null) return
            progressBar.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            val body = response.body()
            val model = body?.model
            // An HTTP error, an empty body, the isError flag or a missing model all show the
            // message instead of the counters.
            if (!response.isSuccessful || body == null || body.isError || model == null) {
                fragment.setMessageVisible(true)
                return
            }
            // Stored before the texts are filled; the slide tap reads this model.
            fragment.statisticsModel = model
            // Null counters show as empty text.
            todayPostsText.text = model.todayPosts.orEmpty()
            postsText.text = model.posts.orEmpty()
            representativesText.text = model.representatives.orEmpty()
            customersText.text = model.customers.orEmpty()
            scrollView.visibility = View.VISIBLE
            val slide = model.slide
            // A null or empty slide hides the card, so a reload without a slide removes an earlier
            // one.
            if (!slide.isNullOrEmpty()) {
                fragment.binding.card.visibility = View.VISIBLE
                Glide.with(fragment).load(slide).into(fragment.binding.icon)
            } else {
                fragment.binding.card.visibility = View.GONE
            }
        }

        override fun onFailure(call: Call<StatisticsModel>, t: Throwable) {
            if (fragment.view == null) return
            progressBar.visibility = View.GONE
            // Unlike an error answer, a failure leaves the content layout's visibility unchanged.
            fragment.setMessageVisible(true)
        }
    })
}
