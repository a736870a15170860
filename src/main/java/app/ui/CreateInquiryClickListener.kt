/*
 * Handles two kinds of taps on the inquiry form, picked by the constructor index. Index 0 builds
 * the photo-source chooser inside the fragment's pickerDialog, and the camera and gallery rows
 * send their clicks to the fragment itself. Any other index removes the first selected image and
 * re-renders the images.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateInquiryFragment

class CreateInquiryClickListener(
	private val fragment: CreateInquiryFragment,
	private val index: Int,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (index) {
			0 -> {
				val dialogView = fragment.layoutInflater.inflate(R.layout.modal_choose_photo_source, null)
				val cameraOption = dialogView.findViewById<LinearLayout>(R.id.photo_camera)
				val galleryOption = dialogView.findViewById<LinearLayout>(R.id.photo_gallery)

				// Handle selections
				cameraOption.setOnClickListener(fragment)

				galleryOption.setOnClickListener(fragment)

				fragment.pickerDialog?.setContentView(dialogView)
				fragment.pickerDialog?.setCanceledOnTouchOutside(true)
				fragment.pickerDialog?.setCancelable(true)
				fragment.pickerDialog?.show()
			}
			else -> {
				fragment.selectedImages.removeAt(0)
				fragment.renderImages()
			}
		}

	}

}
