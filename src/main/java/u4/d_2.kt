// Joins com.google.android.material.bottomsheet.BottomSheetDialog (material's bottomsheet package under an R8 name).
package u4

typealias d_2 = com.google.android.material.bottomsheet.BottomSheetDialog
