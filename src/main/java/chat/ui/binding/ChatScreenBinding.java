/*
 * Holds the child views of one of several chat screen layouts behind a single ViewBinding type.
 * Each constructor copies its arguments into the shared fields in its own order and records a
 * kind. getRoot uses that kind to cast parent back to the layout type the constructor received.
 * The general constructor takes kind as an argument, while the other two fix it at 0 and 2.
 */
package chat.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;

import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerOverlappingContent;

public final class ChatScreenBinding implements ViewBinding {

	public final View playButton;
	public final View waveContainer;
	public final View waveformView;
	public final View iconView;
	public final View progressIndicator;
	public final View footerContainer;
	public final View titleLabel;
	public final View durationLabel;
	/**
	 * Declared as ViewGroup so every constructor's root type fits; getRoot always returns this
	 * same object.
	 */
	public final ViewGroup parent;
	/**
	 * Chooses the cast in getRoot; it is set only in the constructors and never changes.
	 */
	public final int kind;

	/**
	 * kind should be one whose getRoot branch accepts the given root. Kinds 1 to 3 cast to
	 * ConstraintLayout; 0 casts to AudioRecordPlayerView; others cast to DefaultMessageComposerOverlappingContent.
	 */
	public ChatScreenBinding(ConstraintLayout root, View iconView, View waveContainer, View footerContainer, View waveformView, View durationLabel, View titleLabel, View playButton, View progressIndicator, int kind) {
		this.kind = kind;
		this.parent = root;
		this.iconView = iconView;
		this.waveContainer = waveContainer;
		this.footerContainer = footerContainer;
		this.waveformView = waveformView;
		this.durationLabel = durationLabel;
		this.titleLabel = titleLabel;
		this.playButton = playButton;
		this.progressIndicator = progressIndicator;
	}

	/**
	 * Fixes kind 0 so that getRoot casts parent back to AudioRecordPlayerView. Fields are filled
	 * by position, not by name: for example titleLabel receives timer, playButton receives micIcon
	 * and progressIndicator receives footer.
	 */
	public ChatScreenBinding(AudioRecordPlayerView root, AppCompatImageView icon, FrameLayout iconContainer, AudioWavesSeekBar waveBar, AppCompatTextView waveLabel, AppCompatTextView timer, AppCompatImageButton micIcon, FrameLayout progressRoot, ProgressBar footer) {
		this.kind = 0;
		this.parent = root;
		this.iconView = icon;
		this.waveContainer = iconContainer;
		this.waveformView = waveBar;
		this.durationLabel = waveLabel;
		this.titleLabel = timer;
		this.playButton = micIcon;
		this.footerContainer = progressRoot;
		this.progressIndicator = footer;
	}

	/**
	 * Fixes kind 2, whose getRoot branch casts to ConstraintLayout and so matches root. The
	 * mapping again crosses names: iconView receives sendField, waveformView the RecyclerView and
	 * progressIndicator the Toolbar.
	 */
	public ChatScreenBinding(ConstraintLayout root, AppCompatTextView timer, SwitchMaterial sendField, AppCompatEditText micIcon, SwitchMaterial replyCancel, RecyclerView progressContainer, AppCompatEditText waveBar, SwitchMaterial playerView, Toolbar iconView) {
		this.kind = 2;
		this.parent = root;
		this.durationLabel = timer;
		this.iconView = sendField;
		this.waveContainer = micIcon;
		this.footerContainer = replyCancel;
		this.waveformView = progressContainer;
		this.titleLabel = waveBar;
		this.playButton = playerView;
		this.progressIndicator = iconView;
	}

	/**
	 * The casts only check the runtime type. A kind that does not fit the stored root throws
	 * ClassCastException here, not at construction.
	 */
	@Override
	public View getRoot() {
		// Kinds outside 0–3 are cast to DefaultMessageComposerOverlappingContent.
		switch (this.kind) {
			default: {
				return (DefaultMessageComposerOverlappingContent)this.parent;
			}
			case 0: {
				return (AudioRecordPlayerView)this.parent;
			}
			case 1: {
				return (ConstraintLayout)this.parent;
			}
			case 2: {
				return (ConstraintLayout)this.parent;
			}
			// Case 3 has no body and falls through to the return below, giving the same
			// ConstraintLayout cast as cases 1 and 2.
			case 3: 
		}
		return (ConstraintLayout)this.parent;
	}
}
