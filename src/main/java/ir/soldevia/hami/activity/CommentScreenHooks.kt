package ir.soldevia.hami.activity

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.misc.MediaUtils
import app.network2.ApiService
import ir.soldevia.hami.model.ShowCommentModel
import retrofit2.Call
import ui.binding.DualListBinding

// The members CommentActivity calls under other names than their declarations.

/** Sends a comment on a post (POST comment; createCommentTyped, without a rate). */
fun ApiService.sendComment(id: Int, message: String?, type: String): Call<ShowCommentModel> =
    createCommentTyped(id, message.orEmpty(), type)

/** The emoji list of the app (array smiles_list), as the emoji row under the comment input shows it. */
fun MediaUtils.commonEmojis(context: Context): ArrayList<String> = loadEmojiCodePoints(context)

/** The comment list of the screen's list include (the same RecyclerView as firstList). */
val DualListBinding.secondList: RecyclerView
    get() = firstList

/**
 * The photo the filter previews are drawn from (FilterActivity hands it over as the fragment's
 * bitmap; the fragment keeps it as avatarBitmap).
 */
var app.ui.MediaImagePreviewFragment.bitmap: android.graphics.Bitmap?
    get() = avatarBitmap
    set(value) {
        avatarBitmap = value
    }
