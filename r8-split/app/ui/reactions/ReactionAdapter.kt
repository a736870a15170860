/*
 * Binds one of two row kinds, fixed when the adapter is built: viewType 0 shows message previews
 * with a D9.c_2 listener, and viewType 1 shows user reaction rows with a g_2 listener and an
 * alignment. q inflates the row and builds the matching holder. o then takes the item at the
 * position from y and binds it, so the casts in o hold only for holders that q made.
 */
package app.ui.reactions

// Moved whole out of src/main/java (not built): this is Stream ui-components' internal adapter
// code that R8 merged into one class (its user-reactions list adapter with SingleReactionView rows,
// and its message-preview list adapter of MessagePreviewView rows), served by the Stream library
// itself. No app code uses it; its only caller was the Stream click kind 0 of DispatchClickListener
// (now in DispatchClickListenerLibraryPart.kt here).

import D.n_2
import H1.B0_2
import H1.Q_2
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.i0_2
import c2.u_2
import gb.l_2
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.SingleReactionView
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView
import m1.g_2
import o8.j_2
import x9.d_2

class ReactionAdapter : Q_2<Any, B0_2> {
	val viewType: Int
	/**
	 * Held as Any and cast back in q to the type its constructor took.
	 */
	val listener: Any

	/**
	 * Null for preview adapters; q casts it as non-null for reaction rows, so it must stay set
	 * there.
	 */
	var alignment: j8.n_2? = null

	constructor(listener: D9.c_2) : super(F8.a_2.d) {
		viewType = 0
		this.listener = listener
	}

	constructor(listener: g_2) : super(x9.b_2.d) {
		viewType = 1
		this.listener = listener
		alignment = j8.n_2.BY_USER
	}

	override fun o(holder: B0_2, position: Int) {
		if (viewType != 0) {
			holder as x9.c_2
			val entry: d_2 = y(position) as d_2

			holder.L = (entry)

			with(holder.I) {
				val avatar = e as UserAvatarView
				avatar.f(entry.a, entry.a.online)
				(c as TextView).text = entry.a.name

				val inverseLayout = (d as ConstraintLayout)
				val constraintSet = n_2()
				constraintSet.d(inverseLayout)
				// 6 and 7 clear the start and end constraints of the reaction view
				constraintSet.c(
					2131363486,
					6,
				)
				constraintSet.c(
					2131363486,
					7,
				)
				constraintSet.a(inverseLayout)
				// The start side is used when K is START, when K is BY_USER and c is false, or
				// when K is BY_USER_INVERTED and c is true; for example, BY_USER with c true gives
				// the end side.
				val isByUser = holder.K === j8.n_2.START ||
					(!entry.c && holder.K === j8.n_2.BY_USER) ||
					(entry.c && holder.K === j8.n_2.BY_USER_INVERTED)
				val reactionView = f as SingleReactionView
				val layoutParams = reactionView.layoutParams as D.d_2
				// Only one side is anchored on each bind: false sets v to 0 with an end margin,
				// and true sets t to 0 with a start margin, both taken from dimension 2131166243.
				if (!isByUser) {
					layoutParams.v = 0
					layoutParams.marginEnd = H7.a_2.q(i0_2.q(holder), 2131166243)
				} else {
					layoutParams.t = 0
					layoutParams.marginStart = H7.a_2.q(i0_2.q(holder), 2131166243)
				}
				reactionView.layoutParams = layoutParams
				reactionView.setReaction(entry)
			}
		} else {
			holder as PreviewViewHolder
			val data: d8.a_2 = y(position) as d8.a_2
			holder.J = (data.a)

			val reactionMessage = data.a
			val reactionAuthor = data.b

			with(holder.I.b as MessagePreviewView) {
				val binding = o
				binding.e.text = L7.b_2.c().b(reactionMessage.createdAt ?: reactionMessage.createdLocallyAt)

				val currentUser = L7.b_2.t.J()

				val currentUserId = currentUser?.let {
					e5.b_2.c(it, context)
				}

				val reactionText = u_2.v(reactionMessage).trim().toString()
				val reactionEmoji = u_2.o(reactionMessage)

				// Null or empty parts are dropped before joining with one space, so a text with no
				// emoji shows only the text.
				val parts = listOf(
					if (currentUserId != null) {
						i0_2.e(reactionText, 1, i0_2.u(reactionText, listOf(currentUserId), true))
					} else {
						reactionText
					},
					reactionEmoji,
				)
				binding.d.text = parts
					.filter { !it.isNullOrEmpty() }
					.joinTo(SpannableStringBuilder(), separator = " ")

				// True only for a non-null reactionAuthor that l_2.B accepts; otherwise the
				// message user and the title text are used.
				val isGroupConversation = reactionAuthor != null && l_2.B(reactionAuthor)
				// In a group, the avatar shows the first member whose userId differs from the
				// current user's; if there is none, it falls back to the message user.
				val reactionAuthorOrMessageUser = if (reactionAuthor != null) {
					var currentMember = if (!isGroupConversation) null else reactionAuthor
					currentMember?.let {
						it.members.find { it.userId != currentUser?.id }?.user
					} ?: reactionMessage.user
				} else {
					reactionMessage.user
				}
				UserAvatarView.g(
					binding.h,
					reactionAuthorOrMessageUser,
				)

				if (!isGroupConversation) {
					val reactedMessagePreviewText = if (reactionAuthor != null) {
						L7.b_2.b()
							.a(reactionAuthor, currentUser)
					} else {
						reactionMessage.channelInfo?.name
					}

					if (reactedMessagePreviewText != null) {
						// Both names are HTML-encoded so that any < or & in them shows as text,
						// not markup.
						Html.fromHtml(
							context.getString(
								2132018014,
								TextUtils.htmlEncode(reactionMessage.user.name),
								TextUtils.htmlEncode(reactedMessagePreviewText),
							),
						)
					} else {
						reactionMessage.user.name.let { i0_2.e(it, 1, i0_2.u(it, null, false)) }
					}
				} else {
					// first throws if every member has the current user's id; whatever this branch
					// yields, null included, is set on f.
					reactionAuthor?.members?.first { it.userId != currentUser?.id }?.user?.name?.let {
						i0_2.e(it, 1, i0_2.u(it, null, false))
					}
				}.also { displayedText -> binding.f.text = displayedText }
			}
		}
	}

	override fun q(
		parent: ViewGroup,
		viewType: Int,
	): B0_2 {
		// The viewType argument is unused; the adapter's own field picks the branch.
		if (this.viewType != 0) {
			val view = hd.d_2.v(parent).inflate(2131558797, parent, false)
			val layout = view as ConstraintLayout
			// missingId advances with each found view, so the exception names the first absent
			// one; for example, if avatar is found and name is missing, it reports 2131363485.
			var missingId = 2131363484
			val avatar = Bd.d_2.i(view, 2131363484) as UserAvatarView?
			if (avatar != null) {
				missingId = 2131363485
				val name = Bd.d_2.i(view, 2131363485) as TextView?
				if (name != null) {
					missingId = 2131363486
					val reaction = Bd.d_2.i(view, 2131363486) as SingleReactionView?
					if (reaction != null) {
						val binding = o8.c_2(layout, layout, avatar, name, reaction)
						return x9.c_2(binding, listener as g_2, alignment as j8.n_2)
					}
				}
			}
			val resourceName = view.resources.getResourceName(missingId)
			throw NullPointerException("Missing required view with ID: $resourceName")
		} else {
			val view = hd.d_2.v(parent).inflate(2131558773, parent, false)
				?: throw NullPointerException("rootView")
			return PreviewViewHolder(
				this,
				j_2(view as MessagePreviewView, 1),
				listener as D9.c_2,
			)
		}
	}
}
