/*
 * A paged list's footer row: Paging's LoadStateAdapter creates and binds this holder as its load
 * state changes, and each bind shows the spinner while Loading and the retry button on Error.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.R

/**
 * Footer of a paged list: a spinner while the next page loads, a retry button (calling [retry]) when
 * it failed.
 */
class LoadStateFooterAdapter(val retry: () -> Unit) :
    LoadStateAdapter<LoadStateFooterAdapter.LoadStateHolder>() {

    class LoadStateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.loadStateProgress)
        val retryButton: MaterialButton = view.findViewById(R.id.loadStateRetry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateHolder =
        LoadStateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false))

    override fun onBindViewHolder(holder: LoadStateHolder, loadState: LoadState) {
        // Both visibilities are set on every bind because holders are reused; NotLoading hides
        // both views.
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.retryButton.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        // The listener is replaced on each bind; it only calls retry, so the owner decides what to
        // load again.
        holder.retryButton.setOnClickListener { retry() }
    }
}
