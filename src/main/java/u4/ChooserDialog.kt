// Joins com.google.android.material.bottomsheet.BottomSheetDialog (the edit-user form's camera or gallery chooser).
package u4

typealias ChooserDialog = com.google.android.material.bottomsheet.BottomSheetDialog
