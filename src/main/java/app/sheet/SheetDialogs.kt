package app.sheet

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The behavior of this dialog's sheet ([BottomSheetDialog.getBehavior]). */
fun BottomSheetDialog.getSheetBehavior(): BottomSheetBehavior<FrameLayout> = behavior
