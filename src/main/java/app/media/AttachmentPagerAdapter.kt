/*
 * Feeds a ViewPager2 with one page per chat attachment, building an image page or a video page
 * from each item's type and storing the item's URLs as fragment arguments. Image pages get the
 * constructor's click callback in two ways: when they are created here, and through the init block
 * when the fragment manager restores them.
 */
package app.media

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.getstream.chat.android.models.Attachment

public class AttachmentPagerAdapter(
    fragmentActivity: FragmentActivity,
    public val attachments: ArrayList<Attachment>,
    public val imageClickListener: () -> Unit,
) : FragmentStateAdapter(fragmentActivity) {
    init {
        // Image pages restored by the fragment manager are not passed through createFragment.
        fragmentActivity.supportFragmentManager.fragments
            .filterIsInstance<ImageFragment>()
            .forEach { it.imageClickListener = imageClickListener }
    }

    override fun getItemCount(): Int = attachments.size

    override fun createFragment(position: Int): Fragment {
        val item = attachments[position]

        // Only "image" and "video" are accepted; any other type, including null, throws when its
        // page is created.
        return when (item.type) {
            "image" -> {
                val imageFragment = ImageFragment()
                imageFragment.arguments = Bundle().apply {
                    putString("image_url", item.imageUrl)
                }
                imageFragment.imageClickListener = imageClickListener
                imageFragment
            }
            "video" -> {
                val videoFragment = VideoPreviewFragment()
                videoFragment.arguments = Bundle().apply {
                    putString("thumb_url", item.thumbUrl)
                    // Video pages get no click callback. VideoFragmentArgs kinds 1 and 2 read
                    // these two keys back.
                    putString("asset_url", item.assetUrl)
                }
                videoFragment
            }
            else -> throw Throwable("Unsupported attachment type")
        }
    }
}
