/*
 * Takes the results of the shop screen's image steps and passes them on to cropping, with the mode
 * deciding what kind of result arrives. Mode 0 gets a success flag and crops the photo at the
 * fragment's camera uri. Mode 1 gets a picked uri and crops it directly. Other modes get the crop
 * result, turn the output uri into a file path, and store and show it in the slot named by the
 * fragment's imageType, so imageType has to be set before cropping finishes.
 */
package app.ui

import android.net.Uri
import app.files.FileUtils
import app.misc.ToastHelper
import com.yalantis.ucrop.UCrop
import ir.soldevia.hami.R
import ui.binding.CreateShopBinding
import ir.soldevia.hami.fragment.CreateShopFragment

class CreateShopResultCallback(
    val fragment: CreateShopFragment,
    val mode: Int,
) : e.b_2 {

    override fun e(value: Any?) {
        val p = fragment
        when (mode) {
            0 -> {
                // A false flag or a missing camera uri means nothing is cropped.
                val success = value as Boolean
                if (success) {
                    val uri = p.cameraUri
                    if (uri != null) {
                        p.startCrop(uri)
                    }
                }
                return
            }

            1 -> {
                val depth = value as Uri?
                if (depth != null) {
                    p.startCrop(depth)
                }
                return
            }

            else -> {
                val activityResult = value as e.a_2
                val d = activityResult.p
                if (d != null) {
                    val resultUri = UCrop.getOutput(d)
                    if (resultUri != null) {
                        // An imageType other than these three leaves the cropped output unused.
                        when (p.imageType) {
                            "activity_permit" -> {
                                p.activityPermitPath = FileUtils.getPath(p.requireContext(), resultUri)
                                p.loadImage(p.activityPermitPath, (p.getBinding() as CreateShopBinding).ivActivityPermit)
                            }

                            "certificate" -> {
                                p.certificatePath = FileUtils.getPath(p.requireContext(), resultUri)
                                p.loadImage(p.certificatePath, (p.getBinding() as CreateShopBinding).ivCertificate)
                            }

                            "national_card" -> {
                                p.nationalCardPath = FileUtils.getPath(p.requireContext(), resultUri)
                                p.loadImage(p.nationalCardPath, (p.getBinding() as CreateShopBinding).ivNationalCard)
                            }
                        }
                    } else {
                        // A crop result that has no output uri reports a save error.
                        ToastHelper.fromResource(p.requireContext(), R.string.save_error).show()
                    }
                }
                return
            }
        }
    }
}
