/*
 * Click handler with two behaviours chosen by kind, taking four untyped arguments whose meaning
 * depends on that kind. Kind 0 removes a chip from its group, drops the chip item's id from the
 * fragment's selection and refreshes the list. Any other kind applies the clicked track to a
 * media3 player: it overrides selection for that track group, re-enables the group's track type,
 * updates the audio settings subtext for audio adapters and closes the settings window.
 */
package app.ui

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.PlayerControlView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.common.collect.ImmutableList
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import ir.soldevia.hami.model.SelectionItem

class SelectionClickListener(
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        // These casts throw ClassCastException if the arguments were built for the other kind.
        val chipGroup = first as ChipGroup
        val chip = second as Chip
        val fragment = third as SelectionBottomSheetFragment
        val selectionItem = fourth as SelectionItem
        chipGroup.removeView(chip)
        fragment.selectedIds.remove(selectionItem.id)
        // All rows are refreshed rather than only the removed item's row.
        fragment.adapter.notifyDataSetChanged()
      }
      else -> {
        val trackAdapter = first as PlayerControlView.TrackSelectionAdapter
        val player = second as Player
        // 29: command for setting track selection parameters
        if (player.isCommandAvailable(29)) {
          val parameters = player.trackSelectionParameters
          val builder = parameters.buildUpon()
          val trackInfo = fourth as PlayerControlView.TrackInformation
          // A single-index override picks exactly this track within its group, and
          // setOverrideForType replaces any earlier override for the same track type.
          val trackIndices = ImmutableList.of(trackInfo.trackIndex)
          val trackGroup = third as TrackGroup
          val override = TrackSelectionOverride(trackGroup, trackIndices)
          builder.setOverrideForType(override)
          // Clears any disable on this track type so the override can take effect.
          builder.setTrackTypeDisabled(trackInfo.tracksGroup.mediaTrackGroup.type, false)
          player.trackSelectionParameters = builder.build()
          val trackName = trackInfo.trackName
          if (trackAdapter is PlayerControlView.AudioTrackSelectionAdapter) {
            // Only audio adapters write the chosen track name into subtext index 1 of the settings
            // adapter.
            trackAdapter.audioControlView.settingsAdapter.subTexts[1] = trackName
          }
          // The window is dismissed only when the command is available; otherwise the click
          // changes nothing.
          trackAdapter.controlView.settingsWindow.dismiss()
        }
      }
    }
  }
}
