package app.ui

import ir.soldevia.hami.MyApp
import ir.soldevia.hami.model.User

/** The signed-in user (the app's single User instance) for sheets that do not inject their own. */
val BaseBindingFragment<*>.user: User
    get() = (requireActivity().application as MyApp).user
