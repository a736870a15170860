package app.ui.session

import androidx.fragment.app.Fragment
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.model.User

/** The signed-in user (the app's single User instance), for screens that do not inject their own. */
val Fragment.user: User
    get() = (requireActivity().application as MyApp).user
