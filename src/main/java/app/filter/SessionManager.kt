/*
 * Maps a filter type to a newly built GPUImage filter, so each caller gets its own filter object.
 * The film looks go through look, which chains a three-point tone curve from curves with
 * saturation, contrast and, for some looks, a vignette into one filter group. The inkwell, basic
 * and tone-curve types build their filters directly.
 */
package app.filter

import android.content.Context
import android.graphics.PointF
import app.misc.FilterType
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

/**
 * Builds the GPUImage filter for each [FilterType]. The named presets are film looks made of tone
 * curves (per channel: the output level at the shadows, mid-tones and highlights), saturation,
 * contrast and an optional dark vignette; the last five types are the single basic adjustments.
 */
object SessionManager {

    /**
     * The when has no else branch, so it must name every FilterType, and a type added to the enum
     * needs a branch here; no branch returns null although the return type allows it.
     */
    fun createFilter(context: Context, type: FilterType): GPUImageFilter? = when (type) {
        // For I_1977 the red curve maps black to 0.10 and 0.5 to 0.60, lifting red in the shadows
        // and mid-tones, while blue's highlight of 0.90 keeps pure white from reaching full blue.
        FilterType.I_1977 -> look(curves(0.10f, 0.60f, 1.00f, 0.05f, 0.50f, 0.95f, 0.10f, 0.50f, 0.90f), saturation = 1.3f, contrast = 1.1f)
        FilterType.I_AMARO -> look(curves(0.05f, 0.58f, 1.00f, 0.05f, 0.56f, 1.00f, 0.10f, 0.55f, 0.95f), saturation = 1.2f, contrast = 1.1f, vignette = true)
        FilterType.I_BRANNAN -> look(curves(0.05f, 0.52f, 0.95f, 0.02f, 0.48f, 0.92f, 0.02f, 0.42f, 0.85f), saturation = 0.7f, contrast = 1.4f)
        FilterType.I_EARLYBIRD -> look(curves(0.15f, 0.60f, 0.95f, 0.10f, 0.52f, 0.90f, 0.08f, 0.42f, 0.78f), saturation = 0.9f, contrast = 0.9f, vignette = true)
        FilterType.I_HEFE -> look(curves(0.00f, 0.55f, 1.00f, 0.00f, 0.50f, 0.97f, 0.00f, 0.45f, 0.90f), saturation = 1.3f, contrast = 1.3f, vignette = true)
        FilterType.I_HUDSON -> look(curves(0.05f, 0.48f, 0.95f, 0.05f, 0.50f, 1.00f, 0.12f, 0.58f, 1.00f), saturation = 1.0f, contrast = 1.2f, vignette = true)
        // Grayscale runs before the contrast boost, so the contrast acts on an already grey image
        // and no colour curves are involved.
        FilterType.I_INKWELL -> GPUImageFilterGroup(listOf(GPUImageGrayscaleFilter(), GPUImageContrastFilter(1.2f)))
        FilterType.I_LOMO -> look(curves(0.00f, 0.52f, 1.00f, 0.00f, 0.52f, 1.00f, 0.00f, 0.45f, 0.95f), saturation = 1.5f, contrast = 1.3f, vignette = true)
        FilterType.I_LORDKELVIN -> look(curves(0.10f, 0.65f, 1.00f, 0.05f, 0.52f, 0.95f, 0.00f, 0.38f, 0.75f), saturation = 1.1f, contrast = 1.1f)
        FilterType.I_NASHVILLE -> look(curves(0.12f, 0.60f, 1.00f, 0.08f, 0.52f, 0.95f, 0.20f, 0.50f, 0.85f), saturation = 1.1f, contrast = 0.9f)
        FilterType.I_SIERRA -> look(curves(0.15f, 0.55f, 0.95f, 0.12f, 0.52f, 0.92f, 0.12f, 0.48f, 0.88f), saturation = 0.85f, contrast = 0.8f, vignette = true)
        FilterType.I_SUTRO -> look(curves(0.05f, 0.42f, 0.88f, 0.00f, 0.38f, 0.85f, 0.08f, 0.42f, 0.85f), saturation = 0.6f, contrast = 1.2f, vignette = true)
        FilterType.I_TOASTER -> look(curves(0.20f, 0.62f, 1.00f, 0.05f, 0.50f, 0.92f, 0.00f, 0.40f, 0.80f), saturation = 1.1f, contrast = 1.2f, vignette = true)
        FilterType.I_VALENCIA -> look(curves(0.10f, 0.58f, 1.00f, 0.08f, 0.52f, 0.95f, 0.10f, 0.46f, 0.88f), saturation = 0.95f, contrast = 0.95f)
        FilterType.I_WALDEN -> look(curves(0.12f, 0.58f, 1.00f, 0.12f, 0.58f, 1.00f, 0.20f, 0.45f, 0.82f), saturation = 0.9f, contrast = 0.9f)
        FilterType.I_XPROII -> look(curves(0.00f, 0.55f, 1.00f, 0.00f, 0.55f, 1.00f, 0.15f, 0.45f, 0.85f), saturation = 1.2f, contrast = 1.4f, vignette = true)
        // In GPUImage, contrast 1.0 and brightness 0.0 leave the image unchanged, so 1.5 and 0.2
        // are fixed boosts; the sepia and vignette filters keep their library defaults.
        FilterType.CONTRAST -> GPUImageContrastFilter(1.5f)
        FilterType.BRIGHTNESS -> GPUImageBrightnessFilter(0.2f)
        FilterType.SEPIA -> GPUImageSepiaToneFilter()
        FilterType.VIGNETTE -> GPUImageVignetteFilter()
        FilterType.TONE_CURVE -> GPUImageToneCurveFilter().apply {
            // An S-curve: 0.25 goes to 0.18 and 0.75 to 0.82, which darkens the darker tones and
            // lightens the brighter ones around the middle while black and white stay fixed.
            setRgbCompositeControlPoints(arrayOf(PointF(0f, 0f), PointF(0.25f, 0.18f), PointF(0.75f, 0.82f), PointF(1f, 1f)))
        }
    }

    /** Per-channel curves through (0, shadow), (0.5, mid) and (1, highlight). */
    private fun curves(
        rs: Float, rm: Float, rh: Float,
        gs: Float, gm: Float, gh: Float,
        bs: Float, bm: Float, bh: Float,
    ): GPUImageToneCurveFilter = GPUImageToneCurveFilter().apply {
        // With three points per channel, a shadow value above zero lifts black, a highlight below
        // one dims white, and values between the points follow the spline through them.
        setRedControlPoints(arrayOf(PointF(0f, rs), PointF(0.5f, rm), PointF(1f, rh)))
        setGreenControlPoints(arrayOf(PointF(0f, gs), PointF(0.5f, gm), PointF(1f, gh)))
        setBlueControlPoints(arrayOf(PointF(0f, bs), PointF(0.5f, bm), PointF(1f, bh)))
    }

    private fun look(
        curves: GPUImageToneCurveFilter,
        saturation: Float,
        contrast: Float,
        vignette: Boolean = false,
    ): GPUImageFilter {
        // The list order is the order in which the group renders: curves first, then saturation,
        // then contrast, so saturation acts on the already curved colours.
        val filters = mutableListOf<GPUImageFilter>(
            curves,
            GPUImageSaturationFilter(saturation),
            GPUImageContrastFilter(contrast),
        )
        // The vignette goes last, so it darkens the edges of the finished look and is not reshaped
        // by the curves or the contrast.
        if (vignette) filters.add(GPUImageVignetteFilter())
        return GPUImageFilterGroup(filters)
    }
}
