package app.sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's sheet screens. Shown as a dialog it slides up as a bottom sheet; added to a
 * container, as a navigation destination, it behaves as a plain fragment.
 */
abstract class BaseSheetFragment : BottomSheetDialogFragment()
