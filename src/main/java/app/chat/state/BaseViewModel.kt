/*
 * Keeps the Application passed at construction and returns it through getApplication for
 * subclasses.
 */
package app.chat.state

import android.app.Application
import androidx.lifecycle.ViewModel

open class BaseViewModel(application: Application) : ViewModel() {

    private val application: Application = application

    fun getApplication(): Application =
        application
}
