package viewmodel

import android.app.Application
import app.chat.data.Repository
import app.chat.data.Repository2
import app.chat.state.BaseViewModel
import ir.soldevia.hami.model.User

/**
 * The activity-scoped view model of the inquiry list screen (MyInquiryFragment), built by Hilt with
 * the chat and user repositories and the signed-in user.
 */
class InquiryViewModel(
    application: Application,
    val chatRepo: Repository2,
    val userRepo: Repository,
    val myUser: User,
) : BaseViewModel(application)
