/*
 * Holds a root and eight child views for one of eight list-screen layouts behind a single
 * ViewBinding type. Each constructor is told apart by its parameter types. It stamps a fixed kind
 * from 0 to 7 and copies its arguments into the generic fields in its own order. getRoot then uses
 * kind to cast back to the root type that constructor received.
 */
package chat.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;
import io.getstream.chat.android.ui.feature.messages.list.internal.ScrollButtonView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import androidx.viewbinding.ViewBinding;

public final class MessageListScreenBinding implements ViewBinding {

	public final View headerView;
	public final View imageView;
	public final View titleView;
	public final View subtitleView;
	public final View overlayView;
	public final View progressView;
	public final View footerView;
	/**
	 * Declared as ViewGroup so that every constructor's root type fits. Most kinds return it from
	 * getRoot, but kind 3 does not.
	 */
	public final ViewGroup parent;
	/**
	 * Set once per constructor: 0 and 1, 4 and 7 take a ConstraintLayout root, 2 a
	 * LinearLayoutCompat, 3 a FrameLayout head, 5 a MessageComposerView and 6 a MessageListView.
	 */
	public final int kind;

	@Override
	public View getRoot() {
		// The casts only check the runtime type. A kind whose constructor stored a different type
		// would throw ClassCastException here.
		switch (this.kind) {
			// Kind 7 has no case of its own and lands here, which matches its ConstraintLayout
			// root.
			default: {
				return (ConstraintLayout)this.parent;
			}
			case 0: {
				return (ConstraintLayout)this.parent;
			}
			case 1: {
				return (ConstraintLayout)this.parent;
			}
			case 2: {
				return (LinearLayoutCompat)this.parent;
			}
			// Returns headerView, not parent: for kind 3 the root is the head FrameLayout, while
			// parent holds the imageSource ConstraintLayout.
			case 3: {
				return (FrameLayout)this.headerView;
			}
			case 4: {
				return (ConstraintLayout)this.parent;
			}
			case 5: {
				return (MessageComposerView)this.parent;
			}
			// Case 6 falls through to the MessageListView cast below.
			case 6: 
		}
		return (MessageListView)this.parent;
	}

	/**
	 * Kind 3: arguments map by position. For example, footerView receives progress and overlayView
	 * receives the AudioRecordPlayerView.
	 */
	public MessageListScreenBinding(FrameLayout head, ImageView title, TextView subtitle, TextView overlay,
			ImageView progress, AudioRecordPlayerView imageInner, ProgressBar progressInner,
			ConstraintLayout imageSource) {
		this.kind = 3;
		this.headerView = head;
		this.imageView = title;
		this.titleView = subtitle;
		this.subtitleView = overlay;
		this.footerView = progress;
		this.overlayView = imageInner;
		this.progressView = progressInner;
		this.parent = imageSource;
	}

	/**
	 * Kind 5: the MessageComposerView becomes parent, progressView receives rootView and
	 * headerView receives mainContainer.
	 */
	public MessageListScreenBinding(MessageComposerView imageSimulator, FrameLayout imageView, FrameLayout rootView,
			FrameLayout envBadgeWrapper, FrameLayout envIndicatorBadge, FrameLayout mainContainer,
			View imageInner, FrameLayout tertiaryView) {
		this.kind = 5;
		this.parent = imageSimulator;
		this.imageView = imageView;
		this.progressView = rootView;
		this.titleView = envBadgeWrapper;
		this.subtitleView = envIndicatorBadge;
		this.headerView = mainContainer;
		this.footerView = imageInner;
		this.overlayView = tertiaryView;
	}

	/**
	 * Kind 2: the LinearLayoutCompat toolbar is the root; footerView receives tabIndicator and
	 * overlayView receives tabSubtitle.
	 */
	public MessageListScreenBinding(LinearLayoutCompat toolbar, ImageView button, TextView title, TextView emoji,
			LinearLayoutCompat search, LinearLayoutCompat tabContainer, TextView cancel, TextView tabIndicator,
			TextView tabSubtitle) {
		this.kind = 2;
		this.parent = toolbar;
		this.imageView = button;
		this.titleView = title;
		this.subtitleView = emoji;
		this.progressView = search;
		this.headerView = tabContainer;
		this.footerView = tabIndicator;
		this.overlayView = tabSubtitle;
	}

	/**
	 * Kind 4: titleView receives drawer and footerView receives the progressBar FrameLayout.
	 */
	public MessageListScreenBinding(ConstraintLayout container, TextView drawer, FrameLayout image, TextView progressContainer,
			FrameLayout progressBar, ImageView imageView, ProgressBar overlay,
			TextView imageInner) {
		this.kind = 4;
		this.parent = container;
		this.titleView = drawer;
		this.headerView = image;
		this.subtitleView = progressContainer;
		this.footerView = progressBar;
		this.imageView = imageView;
		this.progressView = overlay;
		this.overlayView = imageInner;
	}

	/**
	 * Kind 7 is served by getRoot's default branch. Four avatar views fill overlayView, imageView,
	 * progressView and subtitleView.
	 */
	public MessageListScreenBinding(ConstraintLayout root, UserAvatarView text, UserAvatarView avatarView,
			UserAvatarView image, UserAvatarView captionText, TextView captionBar, AppCompatImageView caption,
			AppCompatImageView captionArea) {
		this.kind = 7;
		this.parent = root;
		this.overlayView = text;
		this.imageView = avatarView;
		this.progressView = image;
		this.subtitleView = captionText;
		this.titleView = captionBar;
		this.headerView = caption;
		this.footerView = captionArea;
	}

	/**
	 * Kind 6: the RecyclerView goes to imageView, the ScrollButtonView to footerView and the
	 * MaterialButton to overlayView.
	 */
	public MessageListScreenBinding(MessageListView parent, RecyclerView image, TextView subtitle, ProgressBar overlay,
			FrameLayout title, FrameLayout contentWrapper, ScrollButtonView imageView, MaterialButton progressView) {
		this.kind = 6;
		this.parent = parent;
		this.imageView = image;
		this.titleView = subtitle;
		this.progressView = overlay;
		this.subtitleView = title;
		this.headerView = contentWrapper;
		this.footerView = imageView;
		this.overlayView = progressView;
	}

	/**
	 * Kind 0: headerView receives the LinearLayout subtitle and overlayView receives the
	 * UserAvatarView.
	 */
	public MessageListScreenBinding(ConstraintLayout header, ImageView previewImage, ProgressBar previewText, TextView title,
			LinearLayout subtitle, TextView footer, View image, UserAvatarView progressInner) {
		this.kind = 0;
		this.parent = header;
		this.imageView = previewImage;
		this.progressView = previewText;
		this.titleView = title;
		this.headerView = subtitle;
		this.subtitleView = footer;
		this.footerView = image;
		this.overlayView = progressInner;
	}

	/**
	 * Kind 1: titleView receives the thumbnail ConstraintLayout and footerView receives the
	 * background CardView.
	 */
	public MessageListScreenBinding(ConstraintLayout root, ConstraintLayout thumbnail, ImageView container,
			CardView metadataContainer, ImageView attributeArea, ProgressBar statusIcon,
			CardView background, UserAvatarView details) {
		this.kind = 1;
		this.parent = root;
		this.titleView = thumbnail;
		this.imageView = container;
		this.subtitleView = metadataContainer;
		this.headerView = attributeArea;
		this.progressView = statusIcon;
		this.footerView = background;
		this.overlayView = details;
	}
}
