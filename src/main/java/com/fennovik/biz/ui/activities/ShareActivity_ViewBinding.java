package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Five click sources for the share screen, all calling ShareActivity.onClick with the tapped view.
 */
public final class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View everView;

  private View shareView;

  private View wxFriendsView;

  private View wxFriendCircleView;

  private View brezzaView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // fl_ever is bound first. A missing id here aborts construction before any listener is set.
    view = Utils.findRequiredView(source, R.id.fl_ever, "method 'onClick'");
    everView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_friends, "method 'onClick'");
    wxFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_friend_circle, "method 'onClick'");
    wxFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last binding. If it throws, the four listeners above stay attached and no
    // Unbinder is returned to remove them.
    view = Utils.findRequiredView(source, R.id.tv_brezza, "method 'onClick'");
    brezzaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat unbind() throws instead of hitting the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing listeners drops the captured activity reference, so the views no longer keep it
    // reachable.
    everView.setOnClickListener(null);
    everView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wxFriendsView.setOnClickListener(null);
    wxFriendsView = null;
    wxFriendCircleView.setOnClickListener(null);
    wxFriendCircleView = null;
    brezzaView.setOnClickListener(null);
    brezzaView = null;
  }
}
