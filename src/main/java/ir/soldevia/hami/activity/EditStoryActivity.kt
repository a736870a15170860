/*
 * Loads one story for editing, shows its media in a two-tab pager, and sends the edited name,
 * media selection and optional cover image back to the server. On create it reads the story id and
 * list position from the intent, keeps the content hidden and asks the API for the story, with the
 * activity as the callback. A good reply marks every returned media item as selected, fills the
 * cover and name, and only then sets the pager adapter and attaches the tab mediator. Tapping the
 * cover opens a crop screen for the first selected media item. The done action collects the
 * selected ids, name and image into a multipart body and hands it to StoryUpdateRequest.
 */
package ir.soldevia.hami.activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.story.ActivityInjector
import app.story.BaseActivity
import app.story.StoryPagerAdapter2
import ui.binding.StoryBinding
import app.ui.MediaListFragment as MyStoriesFragment
import app.ui.CropImageFragment
import app.misc.MediaUtils
import app.misc.buildMultipartBody
import app.network2.ApiClient
import app.story.StoryUpdateRequest
import androidx.viewbinding.ViewBinding
import app.misc.FilePathResolver
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.commit
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel
import java.io.File

@AndroidEntryPoint
class EditStoryActivity : BaseActivity<StoryBinding>(), Callback<StoryModel>, View.OnClickListener
{

    init {
        addOnContextAvailableListener(ActivityInjector(this, 3))
    }
    // Built in onCreate but attached only in a successful onResponse, after the pager has an
    // adapter.
    var tabMediator: TabLayoutMediator? = null
    var imageFile: File? = null
    var imageUri: Uri? = null
    // When non-null at submit time, this bitmap is cached to a new URI that replaces imageUri, so
    // it takes priority for upload.
    var selectedBitmap: Bitmap? = null
    // Both come from intent extras and fall back to 0 when missing.
    var storyId = 0
    var storyPosition = 0
    // String resources shown as the pager's tab titles
    val tabTitles = intArrayOf(2132017784, 2132017189)
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        
        storyId = intent.getIntExtra("id", 0)
        storyPosition = intent.getIntExtra("position", 0)
        tabMediator =
            TabLayoutMediator((binding as StoryBinding).tabLayout, (binding as StoryBinding).viewPager) { tab, position ->
                tab.setText(tabTitles[position])
            }
        
        
        (binding as StoryBinding).storyImage.setOnClickListener(this)
        (binding as StoryBinding).changeImageText.setOnClickListener(this)
        (binding as StoryBinding).contentLayout.visibility = View.GONE
        
        ApiClient.getService().getStoryForEdit(storyId).enqueue(this)
        
        
    }
    
    override fun createBinding(): StoryBinding
    {
        return StoryBinding.inflate(layoutInflater)
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.with_one, menu)
        menu.findItem(R.id.action_done).setTitle(R.string.edit)
        return super.onCreateOptionsMenu(menu)
    }
    
    override fun getTitleValue(): Any
    {
        return R.string.edit_story
    }
    
    override fun showBackButton(): Boolean
    {
        return true
    }

    /** Its layout holds the progress / retry views (layout_connection_retry), which onResponse and onFailure hide. */
    override fun shouldShowConnectionView() = true
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
        {
            finish()
        }
        else if (item.itemId == R.id.action_done)
        {
            val fragment = getStoryFragment(0)
            // A missing first fragment or adapter counts as no selection, which leads to the
            // discard dialog below.
            val selectedIds = fragment?.adapter?.getSelectedIds() ?: emptyList()
            
            // Discarding closes the screen; continuing only dismisses the dialog and sends
            // nothing.
            if (selectedIds.isEmpty()) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.info)
                    .setMessage(R.string.no_media_added)
                    .setPositiveButton(R.string.discard_changes) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(R.string.continue_, null).show()
                return true
            }
            
            dialog.show()
            
            // The request goes out as multipart with a "_method" field of PUT, so the server reads
            // it as an update.
            val params = mapOf(
                "media_ids" to selectedIds, "_method" to "PUT",
                "name" to (binding as StoryBinding).nameInput.text.toString()
            ).toMutableMap()
            val bitmap = selectedBitmap
            if (bitmap != null)
            {
                imageUri = MediaUtils.cacheBitmapUri(this@EditStoryActivity, bitmap)
            }
            // The image is attached only when the URI resolves to a file that exists; otherwise
            // the update keeps the name and media only.
            if (imageUri != null)
            {
                imageFile = File(FilePathResolver.getPathFromUri(this, imageUri!!))
                if (imageFile?.exists() == true) {
                    imageFile?.let {
                        params["image"] = it
                    }
                }
            }
            StoryUpdateRequest.send(this, storyPosition, (params.toMap() as Map<String, Any>).buildMultipartBody(), storyId, dialog)
            
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onResponse(call: Call<StoryModel>, response: Response<StoryModel>)
    {
        val body = response.body()
        
        setProgressVisible(false)
        // An HTTP error, an empty body or a body flagged isError leaves the content hidden with no
        // message.
        if (response.raw().isSuccessful && body != null && !body.isError) {
            val data = body.data
            val mediaList = data?.media ?: emptyList()
            for (media in mediaList) {
                // Preselecting all current media makes an untouched submit send back the story's
                // existing media ids.
                media.isSelected = true
            }
            (binding as StoryBinding).contentLayout.visibility = View.VISIBLE
            
            Glide.with(this)
                .load(data?.image)
                .circleCrop()
                .into((binding as StoryBinding).storyImage)
            (binding as StoryBinding).nameInput.setText(data?.name)
            val adapter = StoryPagerAdapter2(this, mediaList)
            (binding as StoryBinding).viewPager.adapter = adapter
            // The mediator needs the pager to have an adapter when it attaches, so it must run
            // after the line above.
            tabMediator!!.attach()
        }
    }
    
    override fun onFailure(call: Call<StoryModel>, t: Throwable)
    {
        setProgressVisible(false)
    }
    
    override fun onClick(v: View) {
        when (v.id)
        {
            R.id.storyImage, R.id.changeImageText -> {
                // Does nothing when no media item is selected; the crop screen covers the whole
                // content and goes on the back stack, so Back returns here.
                getStoryFragment(0)!!.adapter?.getFirstSelectedUri()?.let { uri ->
                    supportFragmentManager.commit(allowStateLoss = true) {
                        replace(android.R.id.content, CropImageFragment().apply { imageUri = uri })
                        addToBackStack(null)
                    }
                }
            }
        }
    }
    
    override fun onDestroy()
    {
        super.onDestroy()
        
    }
    
    // Uses the position as an index into all fragments the manager holds and returns null when
    // there are that many or fewer.
    fun getStoryFragment(position: Int): MyStoriesFragment? {
        val fragments = supportFragmentManager.fragments
        if (fragments.size > position) {
            return fragments[position] as MyStoriesFragment
        }
        return null
    }
    

    companion object {
        /** The request code that the story screens start this editor with (startActivityForResult). */
        const val REQUEST_CODE = 111
    }
}
