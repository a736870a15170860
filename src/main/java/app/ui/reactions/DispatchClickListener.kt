/*
 * Routes clicks from many screens through a single View.OnClickListener built from a kind number
 * plus an owner and a payload. onClick switches on kind and performs that branch's action: editing
 * the comment input, forwarding carousel and editor tool taps, deleting saved media, applying
 * filters, removing product images, forwarding selections and opening slide links. Kind 14 wraps
 * another DispatchClickListener together with a Ref.LongRef clock to drop repeated taps, so
 * wrappers that should throttle together must share one clock. A kind with no branch in this when
 * does nothing.
 */
package app.ui.reactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.story.CreateStoryImageTarget
import app.callbacks.AvatarHolder
import app.callbacks.CarouselAdapter
import app.story.EditorTool
import app.callbacks.ImageTitleHolder
import app.callbacks.ColorViewHolder
import app.callbacks.PositionListener
import app.story.EditorToolsAdapter
import app.story.EditorFiltersAdapter
import app.callbacks.SelectorAdapter
import app.callbacks.MediaFeedAdapter
import app.dialog.AlertDialogBuilder
import ja.burhanrashid52.photoeditor.PhotoFilter
import holders.ImageCardViewHolder
import holders.ProductCardViewHolder
import holders.ProductDetailViewHolder
import app.misc.BrowserHelper
import app.network2.ApiClient
import app.network2.IgnoreResultCallback
import app.ui.MoveToCollectionFragment
import app.ui.SavedMediaDeleteListener
import app.dispatch.MultiTypeCallback
import app.tools.ToolType
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import android.graphics.Bitmap
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.fragment.CreateProductFragment
import ir.soldevia.hami.fragment.ShopFragment
import ir.soldevia.hami.model.CarouselModel
import ir.soldevia.hami.model.CategoryModel
import ir.soldevia.hami.model.Charge
import ir.soldevia.hami.model.Inquiry
import ir.soldevia.hami.model.SavedMediaModel
import ir.soldevia.hami.model.SlideModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * One listener type for many click sites. kind picks the branch, and owner and payload are cast to
 * the types that branch expects, so a wrong pairing throws ClassCastException. Library click kinds
 * (0, 13, 15 to 28 and the rest) are kept in r8-split/app/ui/reactions/.
 */
class DispatchClickListener(val kind: Int, val owner: Any?, val payload: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            1 -> {
                val activity = owner as CommentActivity
                val tv = payload as TextView
                val binding = activity.binding
                val currentText = activity.binding.commentInput.text
                // The tapped view's text is always appended at the end of the input, not inserted
                // at the cursor.
                val newText = "" + currentText + tv.text
                binding.commentInput.setText(newText)
                val selectionBinding = activity.binding
                val updatedText = activity.binding.commentInput.text
                // Moves the cursor to the end of the new text; a null Editable gives position 0.
                val updatedLength = updatedText?.length ?: 0
                selectionBinding.commentInput.setSelection(updatedLength)
            }

            2 -> {
                val adapter = owner as CarouselAdapter
                // Without a page-change listener the click is ignored; otherwise only items with a
                // non-empty video reach onVideoClicked, and the listener's target must be a
                // MediaFeedAdapter.
                val callback = adapter.pageChangeListener ?: return
                val carouselItem = payload as CarouselModel?
                if (carouselItem?.video?.isNotEmpty() == true) {
                    (callback.target as MediaFeedAdapter).videoRecyclerView.onVideoClicked()
                }
            }

            3 -> {
                val adapter = owner as SelectorAdapter
                val item = payload as SavedMediaModel

                val sheet = adapter.host as MoveToCollectionFragment
                val fragment = sheet.savedMediaFragment

                if (fragment != null) {
                    val mediaId = item.id
                    val collection = fragment.selectedMedia
                    // A selected collection with id 0 deletes the media at once behind a progress
                    // dialog, with the response handled by MultiTypeCallback kind 22; any other
                    // id, or no selection at all, asks for confirmation first.
                    if (collection?.id == 0) {
                        fragment.progressDialog.show()
                        ApiClient.getService().deleteSavedMedia(
                            mediaId,
                        ).enqueue(MultiTypeCallback(22, fragment))
                    } else {
                        val alert = AlertDialogBuilder(fragment.requireContext())
                        alert.setTitle(2132017347)
                        val warning =
                            fragment.getString(2132018097)
                        val collectionName = fragment.selectedMedia?.name ?: ""
                        // The :name placeholder in the warning is filled with the collection name,
                        // or with an empty name when nothing is selected.
                        val message = warning.replace(":name", collectionName, false)

                        alert.setMessage(message)
                        // Confirming hands the fragment and media id to SavedMediaDeleteListener,
                        // which carries out the delete.
                        alert.setPositiveButton(2132017586, SavedMediaDeleteListener(fragment, mediaId))
                        alert.setNegativeButton(2132017261, null)
                        alert.show()
                    }
                }
                // The sheet is dismissed in every case, including when savedMediaFragment is null.
                sheet.dismiss()
            }

            4 -> {
                val adapter = owner as SelectorAdapter
                val holder = payload as ColorViewHolder
                val positionListener = adapter.positionListener as PositionListener?
                if (positionListener != null) {
                    val pos = holder.bindingAdapterPosition
                    // The reported value is the number stored at the holder's position, not the
                    // position itself: with positions [5, 9], a tap on row 1 reports 9.
                    positionListener.onPositionChanged(((adapter.positions as ArrayList<*>)[pos] as Number).toInt())
                }
            }

            5 -> {
                val handler = owner as EditorToolsAdapter
                val avatar = payload as AvatarHolder
                // The tapped row's entry must be an EditorTool; its toolType selects the editor
                // action below.
                val item = handler.entries[avatar.bindingAdapterPosition]
                val toolType = (item as EditorTool).toolType
                val activity = handler.activity

                when (toolType) {
                    ToolType.ERASER -> {
                        activity.setDrawingMode(true)
                        // ERASER always turns drawing mode on; with isEraserOn the editor switches
                        // to the brush eraser, hides both panels and swaps the two button icons,
                        // otherwise it resets the brush color and shows both panels.
                        if (activity.isEraserOn) {
                            activity.photoEditor.brushEraser()
                            activity.requireBinding().optionsPanel.visibility = View.GONE
                            activity.requireBinding().brushPanel.visibility = View.GONE
                            activity.requireBinding().eraserButton.setImageResource(
                                2131231233,
                            )
                            activity.requireBinding().brushButton.setImageResource(
                                2131231226,
                            )
                        } else {
                            activity.photoEditor.brushColor = -1
                            activity.requireBinding().optionsPanel.visibility = View.VISIBLE
                            activity.requireBinding().brushPanel.visibility = View.VISIBLE
                        }
                    }

                    ToolType.TEXT -> activity.showTextInput(null, "")
                    ToolType.IMAGE -> {
                        activity.progressDialog().show()
                        // Shows a progress dialog, then loads activity.imageUri as a Bitmap into a
                        // CreateStoryImageTarget of kind 2, which receives the loaded image.
                        val request = Glide.with(activity).asBitmap().load(activity.imageUri)
                        request.into(
                            CreateStoryImageTarget<Bitmap>(activity, 2),
                        )
                    }

                    ToolType.SHAPE -> {
                        val binding = activity.requireBinding()
                        val constraints = activity.constraintSet
                        // Copies the current constraints first, so only the toolbar's horizontal
                        // anchors change; 0 below is ConstraintSet.PARENT_ID.
                        constraints.clone(binding.rootLayout)
                        // Pins the toolbar to the parent's start (6) and end (7) sides.
                        constraints.clear(binding.toolbarView.id, 6)
                        constraints.connect(binding.toolbarView.id, 6, 0, 6)
                        constraints.connect(binding.toolbarView.id, 7, 0, 7)
                        val transition = ChangeBounds().apply {
                            duration = 350L
                            interpolator = AnticipateOvershootInterpolator(1f)
                        }
                        // beginDelayedTransition must run before applyTo so the constraint change
                        // animates over 350 ms with an overshoot instead of jumping.
                        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
                        constraints.applyTo(binding.rootLayout)
                    }

                    ToolType.GALLERY -> {
                        // GALLERY and CAMERA show the dialog held by the activity under its own
                        // tag; both require that dialog to be set, or the !! throws.
                        val dialog = activity.galleryDialog!!
                        val fragmentManager = activity.supportFragmentManager
                        val dialogRef = activity.galleryDialog
                        dialog.show(
                            fragmentManager,
                            dialogRef!!.tag,
                        )
                    }

                    ToolType.CAMERA -> {
                        val dialog = activity.cameraDialog!!
                        val fragmentManager = activity.supportFragmentManager
                        val dialogRef = activity.cameraDialog
                        dialog.show(fragmentManager, dialogRef!!.tag)
                    }

                    else -> {}
                }
            }

            6 -> {
                val handler = owner as EditorFiltersAdapter
                val holder = payload as ImageTitleHolder
                // Each filter entry is a Pair whose second value is the PhotoFilter; a null second
                // value leaves the current filter in place.
                val entry = handler.entries[holder.bindingAdapterPosition] as Pair<*, *>
                val effect = entry.second as PhotoFilter?
                val activity = handler.activity
                if (effect != null) {
                    activity.photoEditor.setFilterEffect(effect)
                }
            }

            7 -> {
                val adapter = owner as CreateProductFragment
                val cardView = payload as CardView

                val binding = adapter.binding
                binding.imagesLayout.removeView(cardView)
                // After the card is removed, a single remaining child in imagesLayout resets the
                // camera button text and shows the placeholder again.
                if (adapter.binding.imagesLayout.childCount == 1) {
                    adapter.binding.cameraButton.setText(2132018179)
                    adapter.binding.imagePlaceholder.visibility =
                        View.VISIBLE
                }
            }

            8 -> {
                val item = owner as SlideModel
                val shopFragment = payload as ShopFragment
                // Reports the slide by id with a callback that ignores the result, then opens its
                // link through BrowserHelper only when the link is not null.
                ApiClient.getService().updateSlide(item.id).enqueue(IgnoreResultCallback())
                val context = shopFragment.requireContext()
                item.link?.let { BrowserHelper.openUrl(context, it) }
            }

            9 -> {
                val adapter = owner as ProductCardViewHolder
                // Kinds 9 to 11 only forward the payload to the holder's selectListener; kind 11
                // also passes the action string "show".
                adapter.selectListener(payload as Charge)
            }

            10 -> {
                val adapter = owner as ImageCardViewHolder
                adapter.selectListener(payload as CategoryModel)
            }

            11 -> {
                val adapter = owner as ProductDetailViewHolder
                adapter.selectListener("show", payload as Inquiry)
            }

            12 -> {
                val item = owner as SlideModel
                val context = payload as Context

                // Reports the slide as in kind 8 but opens the link itself with a VIEW intent; a
                // failed parse or a failed launch is swallowed, so the tap may simply do nothing.
                ApiClient.getService().updateSlide(item.id).enqueue(IgnoreResultCallback())
                val link = item.link
                var uri: Uri? = null
                try {
                    uri = Uri.parse(link)
                } catch (e: Exception) {
                }
                if (uri != null) {
                    try {
                        context.startActivity(Intent("android.intent.action.VIEW", uri), null)
                    } catch (e: Exception) {
                    }
                }
            }

            14 -> {
                // Ignores clicks that come within 500 ms of the last handled one.
                val clock = owner as Ref.LongRef
                val listener = payload as DispatchClickListener
                val currentTime = System.currentTimeMillis()
                // Example: with the last handled click at 10000 ms, a tap at 10400 or 10500 is
                // dropped and one at 10501 runs, because the check is strictly greater.
                if (currentTime > clock.element + 500L) {
                    listener.onClick(view)
                    // The clock is read again after the wrapped click finishes, so time spent
                    // handling it does not count toward the 500 ms window.
                    clock.element = System.currentTimeMillis()
                }
            }

        }
    }
}
