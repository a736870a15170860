package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.FilterActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

/**
 * The blur panel of the photo editor (FilterActivity's blur button): a slider from 0 to 100 that
 * starts at [blurValue]. Moving it shows the photo blurred that much without keeping it; done keeps
 * the blur with the other filters, cancel (or Back) goes back to the blur kept before, if any.
 */
class BlurFragment : Fragment() {

    /** Where the slider starts. */
    var blurValue: Float = 0f

    /**
     * Reads the activity on every access, so it is only valid while attached. It throws under any
     * host other than FilterActivity.
     */
    private val editor: FilterActivity
        get() = requireActivity() as FilterActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blur, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val seekBar = view.findViewById<SeekBar>(R.id.blurSeekBar)
        // The float is truncated. For example, 37.9 starts the slider at 37.
        seekBar.progress = blurValue.toInt()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags preview a blur.
                if (!fromUser) return
                blurValue = progress.toFloat()
                // Action 2: drawn once over the kept filters, not kept.
                editor.applyFilter(VIEW_ID_BLUR, blurFilter(blurValue), 2)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        view.findViewById<View>(R.id.blurDone).setOnClickListener {
            // Action 1: kept with the other filters (a blur kept before is replaced).
            editor.applyFilter(VIEW_ID_BLUR, blurFilter(seekBar.progress.toFloat()), 1)
            // The filter is applied before the panel is popped.
            parentFragmentManager.popBackStack()
        }
        view.findViewById<View>(R.id.blurCancel).setOnClickListener {
            restoreKeptBlur()
            parentFragmentManager.popBackStack()
        }
    }

    /** Draws the photo again with the kept filters only, which hold the blur kept before if any. */
    private fun restoreKeptBlur() {
        // Null when no blur was kept or gpuModels is null, so applyFilter then gets a null filter.
        val kept = editor.gpuModels?.firstOrNull { it.type == VIEW_ID_BLUR }?.filter
        editor.applyFilter(VIEW_ID_BLUR, kept, 3)
    }

    /** Slider 0..100 to a Gaussian blur size of 0..10. */
    private fun blurFilter(value: Float): GPUImageFilter = GPUImageGaussianBlurFilter(value / 10f)

    /**
     * The blur's id is shared with FilterActivity's kept filters through VIEW_ID_BLUR, so both
     * sides have to use the same value.
     */
    companion object {
        /** The filter id of the blur among the editor's kept filters (the id applyFilter never resets the panel for). */
        const val VIEW_ID_BLUR = 100
    }
}
