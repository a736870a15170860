/*
 * A paged list's footer that shows a spinner while the next page loads, and on failure the error's
 * message and a retry button that calls RetryHandler.onRetry. The click listener is attached once,
 * when the holder is created, because it does not depend on the load state. Each bind then only
 * switches visibilities and, on Error, the message text.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R
import listeners.RetryHandler

/**
 * Footer of a paged list: a spinner while the next page loads; when it failed, the error message
 * and a retry button that asks [retry] to load again.
 */
class PaymentAdapter(private val retry: RetryHandler) : LoadStateAdapter<PaymentAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.loadStateProgress)
        val error: TextView = view.findViewById(R.id.loadStateError)
        val retryButton: MaterialButton = view.findViewById(R.id.loadStateRetry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false))
        // Attached once per holder, since the handler belongs to the adapter and not to the state
        // being bound.
        holder.retryButton.setOnClickListener { retry.onRetry() }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        val failed = loadState is LoadState.Error
        holder.error.visibility = if (failed) View.VISIBLE else View.GONE
        holder.retryButton.visibility = if (failed) View.VISIBLE else View.GONE
        // The smart cast exposes the throwable; a null localizedMessage leaves the text empty, and
        // in other states the old text stays but is hidden.
        if (loadState is LoadState.Error) {
            holder.error.text = loadState.error.localizedMessage
        }
    }
}
