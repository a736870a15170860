/*
 * Full-screen dialog for typing a text overlay and styling it. onViewCreated reads the starting
 * text, color, alignment, background flag and size from the arguments and applies them to the edit
 * field and its buttons. It then focuses the field and opens the keyboard after a short delay.
 * After that, the color list, the background and align buttons and the size bar each update the
 * public fields textColor, hasBackground, gravity and textSize along with the field's look, so
 * callers can read the final style from those fields. A keyboard-visibility listener registered
 * last hands the result on once the keyboard hides.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SelectorAdapter
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.misc.KeyboardVisibilityListener
import ir.soldevia.hami.R
import ir.soldevia.hami.view.NegativeSeekBar

class AddTextFragment : DialogFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The chosen color. When hasBackground is true it fills the field's background and the text
     * becomes black or white (see applyTextColor); otherwise it is the text color.
     */
    var textColor: Int = 0
    lateinit var colorPicker: ImageView
    private lateinit var mAddTextDoneTextView: ImageView
    lateinit var mAddTextEditText: EditText
    private lateinit var mInputMethodManager: InputMethodManager
    var hasBackground: Boolean = false
    lateinit var addTextAlign: ImageView
    /**
     * Alignment code: 0 is start, 1 is center, 2 is end. The align button cycles it 1 → 2 → 0 → 1.
     */
    var gravity = 1
    private lateinit var seekBarTextSize: NegativeSeekBar
    /**
     * The bar's minimum of 10 is applied on the first drag by the user, not during setup. The
     * initial setProgress from the arguments therefore runs with the default minimum.
     */
    private var minSizeSet:Boolean = false
    /**
     * Size in sp, since setTextSize(float) and the textSize property both take sp.
     */
    var textSize = 0
    private lateinit var addTextBackground: ImageView

    /**
     * The story editor that opened this dialog (first) and the text view being edited (second),
     * or null for a new text; set by the editor before show.
     */
    var mTextEditor: Pair<Any?, Any?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_text, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The window is sized to fill the screen both ways and given a transparent background,
            // so only the inflated layout shows, over the screen behind it.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * With null, the soft input is toggled with SHOW_FORCED: it opens if hidden and closes if
     * shown. With a view, the keyboard is hidden from that view's window.
     */
    fun toggleKeyboard(view: View?) {
        if (view == null)
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        else
            mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // setProgress in onViewCreated reports fromUser = false, so the size from the arguments is
        // neither written back nor clamped here.
        if (fromUser) {
            if (!minSizeSet) {
                minSizeSet = true
                // From the first drag on, the bar runs from 10 to the maximum of 60 set in
                // onViewCreated.
                seekBarTextSize.setMin(10)
            }
            // The progress is used directly as sp; for example, dragging to 24 gives 24sp text.
            textSize = progress
            mAddTextEditText.setTextSize(textSize.toFloat())
        }
    }

    /** Sets a dot of the given color, layered over a small white dot, as the view's background */
    fun createColorDot(view: ImageView, color: Int) {
        val circle = ShapeDrawable(OvalShape()).apply {
            intrinsicHeight = 20
            intrinsicWidth = 20
            bounds = Rect(0, 0, 20, 20)
            paint.color = color
        }
        // Layers draw in array order, so the colored circle is painted over this white one. With
        // LayerDrawable's default nested padding, this layer's 3-pixel padding insets the colored
        // circle by 3 on each side, which leaves a white rim.
        val innerCircle = ShapeDrawable(OvalShape()).apply {
            intrinsicHeight = 3
            intrinsicWidth = 3
            bounds = Rect(0, 0, 3, 3)
            paint.color = Color.WHITE
            setPadding(3, 3, 3, 3)
        }
        view.background = LayerDrawable(arrayOf<Drawable>(innerCircle, circle))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Used while the background is on. textColor fills the box, and the text is black on a white
     * box and white on any other color. For example, red gives white text on a red box.
     */
    fun applyTextColor() {
        if (
            textColor == ContextCompatHelper.getColor(requireContext(), R.color.white)) {
            mAddTextEditText.setTextColor(
                ContextCompatHelper.getColor(requireContext(), R.color.black)
            )
        } else {
            mAddTextEditText.setTextColor(
                ContextCompatHelper.getColor(requireContext(), R.color.white)
            )
        }
        mAddTextEditText.setBackgroundColor(textColor)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_text_background_view -> {
                // Turning the background off restores a transparent box and uses textColor for the
                // text again.
                hasBackground = !hasBackground
                addTextBackground.setImageResource(
                    if (hasBackground)
                        R.drawable.background_button_selected_30dp
                    else
                        R.drawable.background_button_unselected_30dp
                )
                if (hasBackground) {
                    applyTextColor()
                } else {
                    mAddTextEditText.setBackgroundColor(Color.TRANSPARENT)
                    mAddTextEditText.setTextColor(textColor)
                }
            }
            R.id.add_text_align_view -> {
                // The cast needs the field's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                val params = mAddTextEditText.layoutParams as RelativeLayout.LayoutParams
                // Each step removes the previous horizontal rule before adding the next, so only
                // one of center, end or start is active at a time. Any other gravity value leaves
                // the rules and icon unchanged.
                when (gravity) {
                    1 -> {
                        gravity = 2
                        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        params.addRule(RelativeLayout.ALIGN_PARENT_END)
                        addTextAlign.setImageResource(R.drawable.ic_right_align_24dp)
                    }
                    2 -> {
                        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                        gravity = 0
                        addTextAlign.setImageResource(R.drawable.ic_left_align_24dp)
                    }
                    0 -> {
                        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        gravity = 1
                        addTextAlign.setImageResource(R.drawable.ic_center_align_24dp)
                    }
                }
                // Assigning the params back requests a new layout, so the moved rule takes effect.
                mAddTextEditText.layoutParams = params
            }
            // A tap on the main layout puts focus back in the field and toggles the keyboard.
            R.id.input_layout_main -> {
                mAddTextEditText.requestFocus()
                toggleKeyboard(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textColor = ContextCompatHelper.getColor(requireContext(), R.color.white)
        addTextAlign = view.findViewById(R.id.add_text_align_view)
        addTextBackground = view.findViewById(R.id.add_text_background_view)
        colorPicker = view.findViewById(R.id.add_color_picker_view)
        seekBarTextSize = view.findViewById(R.id.seekbar_text_size)
        val mainLayout: RelativeLayout = view.findViewById(R.id.input_layout_main)
        mAddTextEditText = view.findViewById(R.id.add_text_dialog_edit_text)
        mInputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mAddTextDoneTextView = view.findViewById(R.id.add_text_dialog_done_view)

        seekBarTextSize.setOnSeekBarChangeListener(this)
        addTextAlign.setOnClickListener(this)
        addTextBackground.setOnClickListener(this)

        // Upper bound of the text size in sp.
        seekBarTextSize.setMax(60)

        val recyclerView: RecyclerView = view.findViewById(R.id.color_list_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        val colorPickerAdapter = SelectorAdapter(requireContext())
        // create color dot and initialize with white
        textColor = ContextCompatHelper.getColor(requireContext(), R.color.white)
        createColorDot(colorPicker, textColor)
        // A tapped color is stored, shown in the picker dot, and applied either to the background
        // box or to the text, depending on hasBackground.
        colorPickerAdapter.onColorPickerClickListener = { colorCode: Int ->
            textColor = colorCode
            createColorDot(colorPicker, colorCode)
            if (hasBackground) applyTextColor() else mAddTextEditText.setTextColor(colorCode)
        }
        recyclerView.adapter = colorPickerAdapter

        // requireArguments throws if the dialog was shown without arguments. A missing int key
        // reads as 0, so a missing gravity means start alignment and a missing size means 0.
        mAddTextEditText.setText(requireArguments().getString("extra_input_text"))
        // This replaces the white set above for the text. The picker dot keeps the white it was
        // drawn with.
        textColor = requireArguments().getInt("extra_color_code")
        gravity = requireArguments().getInt("extra_gravity")
        hasBackground = requireArguments().getBoolean("extra_background")
        textSize = requireArguments().getInt("extra_text_size")

        // set styles
        // set color
        mAddTextEditText.setTextColor(textColor)
        // With the background restored, applyTextColor overrides the text color set just above.
        if (hasBackground) {
            applyTextColor()
            addTextBackground.setImageResource(
                if (hasBackground) {
                    R.drawable.background_button_selected_30dp
                } else R.drawable.background_button_unselected_30dp
            )
        }
        mAddTextEditText.textSize = textSize.toFloat()
        // Runs with fromUser = false, so onProgressChanged does not reapply the size.
        seekBarTextSize.setProgress(textSize)
        val params = mAddTextEditText.layoutParams as RelativeLayout.LayoutParams
        // The argument's alignment is applied with the same rules and icons as the align button,
        // so later taps continue the cycle from here.
        when (gravity) {
            0 -> {
                gravity = 0
                params.apply {
                    removeRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                }
                addTextAlign.setImageResource(R.drawable.ic_left_align_24dp)
            }
            1 -> {
                // center
                params.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                addTextAlign.setImageResource(R.drawable.ic_center_align_24dp)
            }
            2 -> {
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                addTextAlign.setImageResource(R.drawable.ic_right_align_24dp)
            }
        }
        mAddTextEditText.layoutParams = params
        mAddTextEditText.requestFocus()
        // The keyboard is opened 200 ms after focus is requested, instead of immediately.
        mAddTextEditText.postDelayed({ toggleKeyboard(null) }, 200)
        // The done button only dismisses; the text is handed on through the keyboard listener
        // below.
        mAddTextDoneTextView.setOnClickListener {
            this.dismiss()
        }
        // A map shared through KeyboardVisibilityListener, keyed by callback; each value is a
        // global-layout listener on a root view.
        val listeners = KeyboardVisibilityListener.listeners
        val hostActivity = requireActivity()
        // Once the keyboard reports hidden, the typed text goes to the story editor and the dialog
        // is dismissed.
        val keyboardListener: (Boolean) -> Unit = {
            if (!it) KeyboardVisibilityListener.applyText(this)
        }
        // replace an earlier registration of the same listener
        if (listeners.containsKey(keyboardListener)) {
            // The callback is cleared first, so a layout pass still pending cannot fire it. Then
            // the listener is detached from the tree observer and dropped from the map.
            val previous = listeners[keyboardListener]!!
            previous.callback = null
            previous.rootView.viewTreeObserver.removeOnGlobalLayoutListener(previous)
            listeners.remove(keyboardListener)
        }
        // Registers the new listener on the host activity under its callback.
        listeners[keyboardListener] = KeyboardVisibilityListener(hostActivity, keyboardListener)
    }

}
