/*
 * Shows the photo slider layout with done and cancel buttons that only close the fragment; slider
 * callbacks are received but do nothing.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import ui.binding.PhotoSeekbarBinding
import ir.soldevia.hami.R
import ir.soldevia.hami.view.NegativeSeekBar

class SeekBarDialogFragment : BaseBindingFragment2<PhotoSeekbarBinding>(PhotoSeekbarBinding::inflate), SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    /**
     * Pushed to the slider when the view is created, before the slider is reset to 0.
     */
    var progress: Float = 0f;

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Done and cancel behave identically here: each just pops the parent fragment manager's back stack,
     * and only while the fragment is still attached.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.done02 -> {
                if (fragmentManager != null) {
                    parentFragmentManager.popBackStack()
                }
            }
            R.id.cancel02 -> {
                if (fragmentManager != null) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.seekBar.setProgress(progress)
        (binding.seekBar as NegativeSeekBar).setOnSeekBarChangeListener(this)
        binding.done02.setOnClickListener(this)
        binding.cancel02.setOnClickListener(this)
        // The slider is reset to 0 after the stored progress was applied, and only then is its
        // maximum set to 100.
        binding.seekBar.setProgress(0f)
        binding.seekBar.setMax(100f)
    }

}
