/*
 * Callback interface for player events: changes to commands, metadata, cues, tracks, playback
 * state and parameters, errors, volume, repeat and shuffle modes, and position jumps. Implementers
 * must supply every method, since the interface declares no defaults.
 */
package media.player;

import cues.Cues;

import java.util.List;

public interface PlayerListener {

  void onAvailableCommandsChanged(CommandAvailability commands);

  void onMediaMetadataChanged(MediaMetadata mediaMetadata);

  void onCues(Cues cues);

  void onIsLoadingChanged(boolean z);

  void onSurfaceSizeChanged(int width, int height);

  void onCommandsChanged(Commands commands);

  /**
   * Overload of onPositionDiscontinuity that also receives two PositionInfo values along with the
   * int.
   */
  void onPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2);

  void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

  void onTracksChanged(Tracks tracks);

  void onTrackSelectionParametersChanged(TrackSelectionParameters parameters);

  void onMetadataChanged(Metadata metadata);

  void onIsPlayingChanged(boolean z);

  void onAudioSessionIdChanged(int i);

  void onPlaybackStateChanged(int i);

  void onPlayerError(PlaybackException error);

  void onPlaybackSuppressionReasonChanged(int i);

  void onPlayerErrorChanged(PlaybackException playbackException);

  void onShuffleModeEnabledChanged(boolean z);

  void onRenderedFirstFrame();

  void onSkipSilenceEnabledChanged(boolean z);

  /**
   * Second onCues overload, taking a raw List rather than a Cues object.
   */
  void onCues(List list);

  void onDeviceVolumeChanged(int i, boolean z);

  void onPlayWhenReadyChanged(int i, boolean flag);

  void onVolumeChanged(float volume);

  void onMediaItemTransition(MediaItem mediaItem, int i);

  void onRepeatModeChanged(int i);

  void onCustomEvent(CustomEvent event);

  void onPositionDiscontinuity(int reason);
}
