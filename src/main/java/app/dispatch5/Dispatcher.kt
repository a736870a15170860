package app.dispatch5

import android.content.Intent
import app.callbacks.MediaFeedAdapter
import app.loading.LoadingStatus
import holders.MediaHolder
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of a feed request tied to one post and its holder; [kind] picks the request.
 * Kind 18 (MediaClickListener, tap on the author's story ring): the author's stories. When they
 * hold media, StoryViewActivity opens on them and the post's author counts as viewed, so the ring
 * is hidden as the feed binds a viewed story; otherwise (or on a failed call) the ring goes back to
 * unclicked, ready for another tap.
 */
class Dispatcher(
    val media: MediaModel,
    val adapter: MediaFeedAdapter,
    val holder: MediaHolder,
    val kind: Int,
) : Callback<StoryListModel> {

    override fun onResponse(call: Call<StoryListModel>, response: Response<StoryListModel>) {
        when (kind) {
            18 -> {
                val body = response.body()
                // A body flagged isError counts as no stories, the same as a failed response.
                val stories = if (response.isSuccessful && body != null && !body.isError)
                    // The media of all story lists go into one list; the first list supplies the
                    // info extra.
                    body.list.flatMap { it.media }
                else
                    emptyList()
                if (stories.isEmpty()) {
                    holder.storyRing.setStatus(LoadingStatus.UNCLICKED)
                    return
                }
                // Marked viewed before the ring is hidden, so the feed keeps it hidden when it
                // binds this author again.
                media.user.isViewed = true
                holder.storyRing.setStatus(LoadingStatus.HIDDEN)
                // body!! below cannot fail: stories is empty whenever body is null, and that case
                // returned above.
                val intent = Intent(adapter.activity, StoryViewActivity::class.java)
                    .putExtra("story", ArrayList(stories))
                    .putExtra("info", body!!.list.first())
                adapter.activity.startActivity(intent)
            }
        }
    }

    /**
     * Any failure resets the ring; other kinds do nothing.
     */
    override fun onFailure(call: Call<StoryListModel>, t: Throwable) {
        when (kind) {
            18 -> holder.storyRing.setStatus(LoadingStatus.UNCLICKED)
        }
    }
}
