/*
 * Handles results for the account screen through a Function1 chosen by kind, each branch casting
 * its argument to the type it expects. Kind 0 saves the push switch state, kind 1 applies a theme
 * choice from a result Bundle, kind 2 refreshes the user from a UserAction payload, and any other
 * kind follows an account request through loading, success and error. Branches that use binding or
 * requireView need the fragment's view to exist.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentAccountBinding
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.UserAction
import app.event.Resource
import app.event.Success
import app.event.Error
import app.misc.PreferenceStore

// Handles results delivered to the account screen; kind selects the result type.
class ResultDispatcher(
    val fragment: AccountFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                // Only a Success saves; any other Resource leaves the stored switch value as it
                // was.
                if ((value as Resource) is Success) {
                    val dataStore = fragment.dataStore
                    val key = PreferenceStore.SWITCH_KEY
                    // The switch is read when the result arrives, not when the request was sent.
                    val checked = (fragment.binding as FragmentAccountBinding).pushSwitch.isChecked
                    dataStore.save(key, checked)
                }
            }
            1 -> {
                val bundleC = value as Bundle
                // A missing selected list counts as empty, and only its first entry is used; with
                // nothing selected, nothing changes.
                val newlist = bundleC.getStringArrayList("selected")
                val collection: Iterable<String> = newlist ?: emptyList()
                val p02 = collection.firstOrNull()
                if (p02 != null) {
                    // toString turns a missing values entry into the text null.
                    val values = bundleC.getString("values").toString()
                    // Only the theme type is handled; any other type is ignored.
                    when (bundleC.getString("type")) {

                        "theme" -> {
                            (fragment.binding as FragmentAccountBinding).themeText.setText(values)
                            val dataStore = fragment.dataStore
                            val key = PreferenceStore.THEME_KEY
                            // The entry must be an integer string, or parseInt throws
                            // NumberFormatException; for example, "2" is saved as 2 and applied as
                            // night mode value 2.
                            val theme = Integer.parseInt(p02)
                            dataStore.save(key, theme)
                            AppCompatDelegate.setDefaultNightMode(Integer.parseInt(p02))
                        }
                    }
                }
            }
            2 -> {
                // A null payload or a null user skips the update.
                val userAction = (value as Resource).payload as UserAction?
                if (userAction != null) {
                    val user: User? = userAction.data
                    if (user != null) {
                        fragment.userViewModel.updateUser(user, false)
                        fragment.refreshUser()
                    }
                }
            }
            else -> {
                val edit = value as Resource
                // Any state other than Success or Error counts as loading and shows the dialog;
                // Success and Error both dismiss it.
                if (edit is Success) {
                    fragment.loadingDialog.dismiss()
                    fragment.userViewModel.updateUser(User(), true)
                    fragment.findNavController().navigateUp()
                    // A null payload passes null to showMessage.
                    val empty = edit.payload as Empty?
                    MyApp.showMessage(empty?.message)
                } else {
                    if (edit is Error) {
                        fragment.loadingDialog.dismiss()
                        val errMsg = edit.tag
                        // A missing or empty error tag shows no snackbar; the duration 0 is
                        // Snackbar.LENGTH_LONG.
                        if (errMsg != null && errMsg.length != 0) {
                            Snackbar.make(fragment.requireView(), errMsg, 0).show()
                        }
                    } else {
                        fragment.loadingDialog.show()
                    }
                }
            }
        }
        return Unit
    }
}
