/*
 * Runs the rotation step of a photo editor. Dragging the wheel turns the host's crop view little
 * by little, a button adds quarter turns, and the running angle is shown as text. The host is used
 * as a FilterActivity, and its editing is switched off from onCreate until this view is destroyed.
 * Accept stores the whole-degree angle in the editor item and puts the item back in the adapter at
 * position. Reset and cancel both undo the host's rotation, and cancel leaves the item unchanged.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.callbacks.SelectorAdapter
import app.misc.EditorHost
import app.scope.HorizontalWheelListener
import androidx.core.content.ContextCompat as ContextCompatHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.FilterActivity
import ui.binding.FragmentPhotoAdjustBinding as PhotoRotateBinding
import ir.soldevia.hami.model.EditorItem
import java.util.Locale

class PhotoRotateFragment : BaseBindingFragment<PhotoRotateBinding>(PhotoAdjustBindingInflater.instance), View.OnClickListener, HorizontalWheelListener {
    /**
     * Its value is the stored angle in whole degrees. It is read when the view is created and
     * overwritten on accept.
     */
    var editorItem: EditorItem? = null
    /**
     * Must be set before onCreate, or editing is never switched off. Every use casts it to
     * FilterActivity.
     */
    var editorListener: EditorHost? = null
    /**
     * Accept replaces the adapter's item at position with editorItem, so the adapter, position and
     * editorItem must all be set first.
     */
    var adapter: SelectorAdapter? = null
    var position = 0
    /**
     * The shown and stored degrees: the start value plus quarter turns plus wheel moves. It is
     * never wrapped at 360.
     */
    private var angle = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editorListener?.let { (it as FilterActivity).setEditingEnabled(false) }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        editorListener?.let { (it as FilterActivity).setEditingEnabled(true) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.wheelLayout.wheel.setScrollingListener(this)
        binding.wheelLayout.wheel.setMiddleLineColor(ContextCompatHelper.getColor(requireContext(), com.yalantis.ucrop.R.color.ucrop_color_active_controls_color))
        binding.wheelLayout.wheelFrame.setOnClickListener(this)
        binding.wheelLayout.wheel.setOnClickListener(this)
        binding.rotateButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        // Starts from the stored value, so a step that is opened again continues from it; for
        // example, a stored 90 shows 90.0°.
        angle = if (editorItem != null) editorItem!!.value.toFloat() else 0f
        setAngleText(angle)
        // The panel's ok and back buttons are this editor's accept and cancel actions.
        binding.btnOk.id = R.id.action_accept
        binding.btnBack.id = R.id.action_cancel
        binding.btnOk.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        when (v.id) {
            // Adds 90 to the running angle; for example, 12.5 becomes 102.5.
            R.id.rotate_button ->  { editorListener?.let { (it as FilterActivity).rotateImage(90f) }
                angle += 90f
                setAngleText(angle) }
            // The angle is truncated toward zero when stored, so 102.9 is saved as 102 and -0.7 as
            // 0.
            R.id.action_accept -> { if (editorItem != null) editorItem!!.value = angle.toInt()
                val adapter = adapter
                val index = position
                @Suppress("UNCHECKED_CAST")
                val items = adapter!!.editorItems
                 as ArrayList<EditorItem>
                val item = editorItem!!
                // The same object is put back in the list, and the row at index is redrawn.
                items[index] = item
                adapter.notifyItemChanged(index)
                // The back stack is popped only while the fragment still has a fragment manager.
                if (fragmentManager != null) parentFragmentManager.popBackStack() }
            // Resets the host image and also the wheel's own angle and progress, so the next drag
            // starts from zero.
            R.id.reset_button -> { if (editorListener != null) (editorListener!! as FilterActivity).resetRotation()
                angle = 0f
                binding.wheelLayout.wheel.setAngle(0f)
                binding.wheelLayout.wheel.setScrollProgress(0f)
                setAngleText(0f) }
            // Unlike accept, editorItem is not written here, so its stored angle survives the
            // cancel.
            R.id.action_cancel -> { if (editorListener != null) (editorListener!! as FilterActivity).resetRotation()
                if (fragmentManager != null) parentFragmentManager.popBackStack() }
        } }
    fun setAngleText(dAngle: Float) {
        val textView = binding.wheelLayout.angleText
        // Shows one decimal in the default locale, so 102.5 may appear as 102,5° where a comma is
        // the decimal mark.
        textView?.text = String.format(Locale.getDefault(), "%.1f°", dAngle)
    }

    /** A drag on the wheel starts: a running settle animation of the image stops. */
    override fun onScrollStart() {
        (editorListener as FilterActivity?)?.cropView?.cancelAllAnimations()
    }

    /**
     * While the wheel is dragged the image turns by the move, [WHEEL_SENSITIVITY] pixels per degree
     * (positive delta is a drag to the left), and the angle text follows.
     */
    override fun onScroll(delta: Float, totalDistance: Float) {
        // For example, a move of 84 pixels gives 2 degrees, and -21 gives -0.5.
        val degrees = delta / WHEEL_SENSITIVITY
        (editorListener as FilterActivity?)?.cropView?.postRotate(degrees)
        // Wheel degrees add to the same total as the quarter turns, so the text shows their sum.
        angle += degrees
        setAngleText(angle)
    }

    /** The drag ends: the image settles back to cover the crop bounds. */
    override fun onScrollEnd() {
        (editorListener as FilterActivity?)?.cropView?.setImageToWrapCropBounds()
    }

    companion object {
        /** Wheel pixels per degree of rotation. */
        const val WHEEL_SENSITIVITY = 42f
    }
}
