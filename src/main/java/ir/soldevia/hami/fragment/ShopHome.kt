package ir.soldevia.hami.fragment

import android.os.Bundle
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.User

/** Argument key of the id a home-screen destination opens with. */
const val ID = "id"

/** Argument key of the title a home-screen destination shows. */
const val TITLE = "title"

/** A server text with HTML markup as styled text. */
fun HTML(text: String?): Spanned = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)

/**
 * Opens [destination] over the current screen in the main screen's navigation container, with
 * [arguments]; the transaction goes on the back stack under [key] (or the destination's class name),
 * so Back returns here.
 */
fun Fragment.addFragment(destination: Fragment, key: String? = null, arguments: Bundle? = null) {
    // A null here keeps any arguments the destination already has instead of clearing them.
    if (arguments != null) destination.arguments = arguments
    // key names only the back-stack entry. The tag is always the class's simple name, so two added
    // instances of one class share a tag.
    val name = key ?: destination.javaClass.simpleName
    // This uses the activity's manager, not this fragment's child manager, so the new screen is
    // added into the shared container above the current one.
    requireActivity().supportFragmentManager
        .beginTransaction()
        .add(R.id.fragment_nav_host, destination, destination.javaClass.simpleName)
        .addToBackStack(name)
        .commit()
}

/**
 * The signed-in user of the home screen: the app's single User (MyApp.user, the same instance the
 * injected fragments get as myUser; the home screen has no injection of its own).
 */
val ShopFragment.user: User
    get() = (requireContext().applicationContext as MyApp).user

/** Whether the user is signed in (has a non-empty token). */
val User.isToken: Boolean
    get() = !token.isNullOrEmpty()

/** The story's media as a list that a Bundle can carry (the home row opens the story with it). */
val StoryModel.stories: ArrayList<MediaModel>
    get() = ArrayList(media)



/** The home menu's notification item opens the notice list. */
typealias NotificationFragment = NoticeFragment

/** The home menu's register item opens the sign-up screen. */
typealias RegisterFragment = SignupFragment

/** A tapped story in the home row opens the story pager (arguments id, position). */
typealias StoriesFragment = ShowStoryFragment
