package app.chat.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.event.Resource
import app.event.Success

/** The signed-in user as a state: each change of [AccountViewModel.userData] as a Success holding the user. */
val AccountViewModel.userState: LiveData<Resource?>
    get() = userData.map { Success(0, it) }
