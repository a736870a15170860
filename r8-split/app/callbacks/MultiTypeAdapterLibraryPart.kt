package app.callbacks

// Split off app.callbacks.MultiTypeAdapter (an R8 merge of several list adapters). Left out of the
// build: type 8 is the option list of Stream ui-components' PollResultsDialogFragment (one row per
// poll option with its vote count and voters), which the served library holds. Only the app's
// list types (0 to 7) stay in MultiTypeAdapter.

import chat.ui.binding.MessageViewBinding
import polls.PollResult
import polls.PollResultViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Poll
import ir.soldevia.hami.R

/**
 * With the Poll constructor, items holds the Poll and host the PollResult rows; count and binding
 * read host only. Rows are sorted by count, highest first, and the stable sort keeps option order
 * for equal counts. With an empty count map both sides of the isLeading test are null, so every
 * row is marked leading.
 */
class MultiTypeAdapterLibraryPart constructor(val type: Int, var items: Any, val host: Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // poll results, one row per option
    constructor(poll: Poll) : this(
        8, poll, poll.options.map { option ->
            PollResult(
                text = option.text,
                count = poll.voteCountsByOption[option.id] ?: 0,
                voters = poll.votes
                    .filter { vote -> vote.optionId == option.id }
                    .filter { vote -> vote.user != null },
                isLeading = poll.voteCountsByOption[option.id]
                        == poll.voteCountsByOption.values.maxOrNull()
            )
        }.sortedByDescending { it.count }
    )

    /**
     * A poll without options gives an empty list and no rows.
     */
    override fun getItemCount() = (host as List<*>).size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has only else, so every type is bound and created as a poll result row.
        when (type) {
            else -> with(host as List<PollResult>) {
                val item = get(position)
                with(holder as PollResultViewHolder) {
                    binding.extra.text = item.text
                    // Uses the vote count from voteCountsByOption, with 0 when an option has no
                    // entry.
                    binding.tertiaryView.apply {
                        text = binding.root.resources.getString(R.string.stream_poll_number_votes, item.count)
                    }
                    binding.secondaryView.apply {
                        // A new VoterAdapter is made on each bind, so the list holds only votes
                        // that have a user.
                        adapter = VoterAdapter(1, item.voters)
                    }
                    // Every option whose count equals the top count is marked, so ties give
                    // several leading rows. For example, counts 3, 3 and 1 mark two rows.
                    binding.primaryView.visibility =
                        if (item.isLeading
                        ) VISIBLE else GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            else -> {
                // attachToRoot is false because RecyclerView attaches item views itself; parent
                // still supplies the layout params.
                val binding = MessageViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PollResultViewHolder(binding)
            }
        }
    }
}
