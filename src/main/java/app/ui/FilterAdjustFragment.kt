/*
 * Lets the user tune one image adjustment with a slider. filterIndex chooses which GPUImage filter
 * createFilter builds, and the slider's signed progress is mapped into that filter's parameter
 * range. applyFilter hands the filter to the host, cast to FilterActivity, with an action code: 2
 * while dragging, 1 on done, and 3 on cancel with the stored value. Done writes the new value into
 * editorItem and into the adapter's list at filterIndex, so selectorAdapter and editorItem must be
 * non-null by then.
 */
package app.ui

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import app.callbacks.SelectorAdapter
import app.misc.EditorHost
import ui.binding.PhotoSeekbarBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.model.EditorItem
import ir.soldevia.hami.view.NegativeSeekBar
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import java.util.ArrayList

class FilterAdjustFragment : BaseBindingFragment2<PhotoSeekbarBinding>(PhotoSeekbarInflater), View.OnClickListener, NegativeSeekBar.OnSeekChangeListener {

    companion object {
        @JvmStatic
        fun lerp(a: Float, b: Float, value: Int): Float {
            // Interpolates with value read as a percent, e.g. lerp(1.0, 2.0, 50) = 1.5; values
            // outside 0..100 extrapolate, e.g. lerp(1.0, 2.0, -100) = 0.0.
            return a + (b - a) * value / 100.0f
        }
    }

    var editorHost: EditorHost? = null
    var selectorAdapter: SelectorAdapter? = null
    var editorItem: EditorItem? = null
    var filterIndex: Int = 0

    /**
     * Each branch also sets the slider's minimum, so a call configures the slider for filterIndex;
     * an index outside 1..8 returns null and leaves the slider unchanged.
     */
    fun createFilter(opt:Int): GPUImageFilter? {
        if (filterIndex==1) {
            binding.seekBar.setMin(-100.0f);
            // Brightness is opt/500, so slider values -100..100 give -0.2..0.2.
            val value = opt.toFloat() / 500
            return GPUImageBrightnessFilter(value)
        }else if (filterIndex==2) {
            binding.seekBar.setMin(-100.0f);
            // Contrast is 0.7 at -100, 1.05 at 0 and 1.4 at 100.
            val alpha = Math.abs(lerp(1.05f, 1.4f, opt).toDouble()).toFloat()
            return GPUImageContrastFilter(alpha)
        }else if (filterIndex==3) {
            binding.seekBar.setMin(-100.0f);
            // Saturation is 0.0 at -100, 1.0 at 0 and 2.0 at 100.
            val value = lerp(1.0f, 2.0f, opt)
            return GPUImageSaturationFilter(value)
        }else if (filterIndex==4) {
            binding.seekBar.setMin(0.0f);
            val mixturePercentEnd = lerp(0.0f, 0.2f, opt)
            // The shader blends in the second texture, weighted by that texture's alpha times
            // mixturePercent.
            val alpha = GPUImageMixBlendFilter("varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " \n" +
                " uniform lowp float mixturePercent;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "\n" +
                "   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * mixturePercent), textureColor.a);\n" +
                " }")
            // The mix runs from 0 at a slider value of 0 up to 0.2 at 100.
            alpha.setMix(mixturePercentEnd)
            return alpha
        }else if (filterIndex==5) {
            binding.seekBar.setMin(-100.0f);
            // Shadows and highlights both take |opt|/100, so -40 and 40 both give (0.4, 0.4).
            val i = Math.abs(opt.toDouble()).toInt()
            val value = lerp(0.0f, 1.0f, i)
            val alpha = Math.abs(opt.toDouble()).toInt()
            val rig = lerp(0.0f, 1.0f, alpha)
            return GPUImageHighlightShadowFilter(value, rig)
        } else if (filterIndex==6) {
            binding.seekBar.setMin(-100.0f);
            // Only shadows follow |opt|/100 here; highlights stay fixed at 1.0.
            val i = Math.abs(opt.toDouble()).toInt()
            val value = lerp(0.0f, 1.0f, i)
            val alpha = 1.0f
            return GPUImageHighlightShadowFilter(value, alpha)
        } else if (filterIndex==7) {
            binding.seekBar.setMin(0.0f);
            val point = PointF(0.5f, 0.5f)
            val vig = floatArrayOf(0.0f, 0.0f,0.0f)
            // The vignette is centred and black; its constructor start and end of 0.3 and 0.75 are
            // then replaced.
            val alpha = GPUImageVignetteFilter(point, vig, 0.3f, 0.75f)
            // Start and end are both set to opt/100, e.g. 60 gives 0.6 and 0.6.
            var i = lerp(0.0f, 1.0f, opt)
            alpha.setVignetteStart(i)
            i = lerp(0.0f, 1.0f, opt)
            alpha.setVignetteEnd(i)
            return alpha
        }else if (filterIndex==8) {
            binding.seekBar.setMin(0.0f);
            // With the minimum at 0, exposure is -4 at 0, 0 at 50 and 4 at 100.
            val alpha = lerp(-4.0f,4.0f, opt)
            return GPUImageExposureFilter(alpha)
        }
        return null;
    }

    /**
     * Does nothing when no host is set or filterIndex has no filter; otherwise the host must be a
     * FilterActivity, or the cast throws.
     */
    fun applyFilter(opt:Int,apply: Int) {
        val alpha = createFilter(opt)
        if (editorHost!=null && alpha!=null) {
            val o = filterIndex
            (editorHost as FilterActivity?)!!.applyFilter(o, alpha, apply)
        }
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel02 -> {
                // Re-applies the value stored in editorItem, or 0 if there is none, so the
                // previewed slider position is discarded.
                applyFilter(editorItem?.value?: 0,3)
                // The back stack is popped only while fragmentManager is non-null, that is, while
                // the fragment is attached.
                if (fragmentManager != null) {
                    parentFragmentManager.popBackStack()
                }
            }
            R.id.done02 -> {
                // The slider's signed progress becomes the stored value before it is applied with
                // action 1.
                editorItem?.value = binding.seekBar.signedProgress
                applyFilter(editorItem?.value?: 0, 1)
                var alpha = selectorAdapter!!;
                (alpha.items as ArrayList<EditorItem>)[filterIndex] = editorItem!!
                alpha.updateItem(filterIndex)
                if (fragmentManager != null) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.done02.setOnClickListener(this@FilterAdjustFragment)
        binding.cancel02.setOnClickListener(this@FilterAdjustFragment)
        binding.seekBar.setMax(100f)
        // Called only for its side effect: it sets the slider minimum for filterIndex before the
        // stored progress is restored.
        createFilter(editorItem?.value?: 0)
        binding.seekBar.setProgress(editorItem?.value?.toFloat()?: 0f)
        // Because the listener is attached last, restoring the progress above does not reach
        // onSeekChanged.
        binding.seekBar.setOnSeekChangeListener(this@FilterAdjustFragment)
    }

    /** While the slider moves, the filter is previewed (action 2: shown, not stored). */
    override fun onSeekChanged(seekBar: NegativeSeekBar, progress: Int, fromUser: Boolean) {
        applyFilter(progress, 2)
    }
}
