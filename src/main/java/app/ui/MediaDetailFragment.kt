/*
 * Shows one story media and, for a current published media, a paged list of its viewers loaded
 * from the server. The fragment is itself the Retrofit callback: onViewCreated builds the adapter
 * and enqueues the visitors request, and onResponse or onFailure then update the adapter's rows,
 * paging fields and empty message. Button clicks download or save the image through Glide, open
 * the story editor, close the activity or ask to confirm deletion.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.UserListAdapter
import androidx.appcompat.app.AppCompatActivity
import app.callbacks2.MultiCallback
import app.dialog.AlertDialogBuilder as ConfirmDialogBuilder
import app.network2.ApiClient
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.EditStoryActivity
import ui.binding.MediaDetailBinding
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.UserListModel
import ir.soldevia.hami.model.UserModel
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class MediaDetailFragment : BaseBindingFragment2<MediaDetailBinding>(StoryPagerBindingInflater), View.OnClickListener, Callback<UserListModel> {

    /**
     * A non-null story selects the story texts in the delete dialog and supplies the owner name
     * and the editor's id extra.
     */
    var story : StoryModel? = null
    var media : MediaModel? = null
    /**
     * Created in onViewCreated; the callbacks use it with !!, so they rely on the view being
     * created first.
     */
    var adapter : UserListAdapter? = null

    /**
     * Appends one page of viewers; only a successful HTTP response with a body changes the list,
     * otherwise only the progress is hidden.
     */
    override fun onResponse(
        apiCall: Call<UserListModel>,
        response: Response<UserListModel>
    ) {
        hideProgress()
        val model = response.body() as UserListModel?
        if(response.raw().isSuccessful && model != null) {
            val meta = model.meta
            // Missing meta counts as page 0 and last page 0, so the adapter's next page becomes 1.
            val currentPage = meta?.currentPage ?: 0
            val lastPage = meta?.lastPage ?: 0
            // drop the trailing loading row before appending the next page
            if(adapter!!.isLoading) {
                adapter!!.isLoading = false
                val items = adapter!!.items
                // Treats the last item as the loading row; with 5 items index 4 is removed, and
                // the new size 4 is the position to notify.
                items.removeAt(items.size - 1)
                adapter!!.notifyItemRemoved(items.size)
            }
            adapter!!.items.addAll(model.list)
            adapter!!.notifyDataSetChanged()
            // Stores the next page to request: a response for page 2 sets currentPage to 3.
            adapter?.currentPage = currentPage + 1
            adapter!!.lastPage = lastPage
            if(adapter!!.itemCount == 0){
                messageView?.show()
                binding.viewersProgress.gone()
                binding.visitorCountText.gone()
            }
        }
    }

    /**
     * A failed page keeps the list length, changing the loading row in place instead of removing
     * it, so positions do not shift.
     */
    override fun onFailure(
        apiCall: Call<UserListModel>,
        t: Throwable
    ) {
        // replace the trailing loading row with an item of type 2
        if(adapter!!.isLoading) {
            val items = adapter!!.items
            val last = items.size - 1
            items[last] = UserModel(type = 2)
            adapter!!.notifyItemChanged(last)
        }
        hideProgress()
        if(adapter!!.itemCount == 0){
            // With no rows at all, the message is shown here, as on the success path.
            setMessageVisible(true)
        }
    }

    /**
     * Wires the five buttons to onClick and builds the viewers list, then chooses one of three
     * layouts by the media's id and isOld.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ownStoryButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.viewersList.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = UserListAdapter(requireContext(), mutableListOf(), binding.viewersList.recyclerView)
        binding.viewersList.recyclerView.adapter = adapter
        binding.visitorCountText.text = media?.visitorCount.toString()
        messageView?.setText(R.string.no_story_name)
        adapter!!.loadMoreListener = MultiCallback<Any?>(24, this)
        // a published, current media loads its viewers from the server
        if(media?.id != 0 && !media!!.isOld) {
            // The result arrives in onResponse or onFailure; returning here leaves the progress
            // visible until then.
            ApiClient.getService().getMediaVisitors(media?.id ?: 0).enqueue(this)
            return
        }
        hideProgress()
        binding.viewersProgress.gone()
        binding.viewersList.recyclerView.gone()

        // Id 0 shows the own-story button and the current user's avatar instead of the viewers
        // header.
        if(media?.id == 0) {
            binding.ownStoryButton.show()
            Glide.with(requireContext()).load(MyApp.currentUser.image).circleCrop().placeholder(R.drawable.img).into(binding.avatarImage)
            binding.viewersHeader.gone()
            return
        }
        // An old media with a non-zero id shows the owner's name, or a generic string when no
        // story is set.
        binding.ownerText.text = getString(R.string.story_for) + " " + (story?.name ?: getString(R.string.somone))
        binding.ownerLayout.show()
        binding.ownerIcon.show()
        binding.visitorCountText.gone()
    }

    override fun isActivityFragment(): Boolean = true

    override fun onClick(v: View) {
        when(v.id) {
            // Download and save both load the image as a bitmap with the progress dialog shown;
            // ImageLoadTarget receives 0 or 1 to tell the two apart.
            R.id.download -> {
                progressDialog.show()
                val request = Glide.with(requireContext())
                    .asBitmap()
                    .load(media?.image)
                request.into(ImageLoadTarget(this, 0))
            }
            R.id.save -> {
                progressDialog.show()
                val request = Glide.with(requireContext())
                    .asBitmap()
                    .load(media?.image)
                request.into(ImageLoadTarget(this, 1))
            }
            R.id.create -> {
                val intent = Intent(activity, EditStoryActivity::class.java)
                intent.putExtra("id", story?.id as Serializable?)
                activity?.startActivityForResult(intent, 111)
            }
            R.id.close -> {
                (activity as AppCompatActivity?)!!.finish()
            }
            R.id.delete -> {
                // A local Boolean that shadows the story field: true when a story is set, which
                // picks the story texts over the status texts.
                val story = this.story != null
                val title: Int = if(story) R.string.deletestory else R.string.deletestatus
                val message: Int = if(story) R.string.deletestory2 else R.string.deletestatus2
                val ok: Int = if(story) R.string.removestory else R.string.removestatus
                // Deletion runs in DeleteConfirmListener on the positive button; the negative
                // button has no listener.
                val listener = DeleteConfirmListener(this, story)
                ConfirmDialogBuilder(requireContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, listener)
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
