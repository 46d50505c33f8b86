/*
 * Binds shareToFriend, shareToTimeLine, shareToSaveAlbum and shareTitleTV from ShareActivity's
 * layout to the activity's onClick through debouncing listeners, and detaches them on unbind. The
 * constructor stores each view it looks up in a field. unbind nulls target first and then clears
 * each listener and field pair, so a second unbind throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Four click sources for the share screen, all calling ShareActivity.onClick with the tapped view.
 */
public final class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Field names follow lookup order, not the ids: everView is shareToFriend, shareView is
   * shareToTimeLine, wxFriendsView is shareToSaveAlbum and wxFriendCircleView is shareTitleTV.
   */
  private View everView;

  private View shareView;

  private View wxFriendsView;

  private View wxFriendCircleView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // shareToFriend is bound first. A missing id here aborts construction before any listener is set.
    view = Utils.findRequiredView(source, R.id.shareToFriend, "method 'onClick'");
    everView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTimeLine, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToSaveAlbum, "method 'onClick'");
    wxFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // shareTitleTV is a click source too, so taps on it also reach onClick, with that view as v.
    view = Utils.findRequiredView(source, R.id.shareTitleTV, "method 'onClick'");
    wxFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    everView.setOnClickListener(null);
    everView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wxFriendsView.setOnClickListener(null);
    wxFriendsView = null;
    wxFriendCircleView.setOnClickListener(null);
    wxFriendCircleView = null;
  }
}
