/*
 * Binds the recent notifications layout to typed fields: an app bar, a banner LinearLayout, a
 * RecyclerView, a ProgressBar, a toolbar and another LinearLayout, all under a ConstraintLayout
 * root. inflate reads the layout and gives its root to bind. bind looks up the six children one by
 * one, and either builds the instance with all of them or throws naming the first missing id.
 * Because the constructor is private, bind is the only way to get an instance, and every public
 * field it sets is non-null.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityRecentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout bannerContainerNotificationsHistory;

  @NonNull
  public final RecyclerView historyRecycleView;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final MaterialToolbar recentNotificationToolbar;

  @NonNull
  public final LinearLayout recentNotificationsLinearLayout;

  /**
   * Private; only bind calls it, after every argument has been found.
   */
  private ActivityRecentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull LinearLayout bannerContainerNotificationsHistory,
      @NonNull RecyclerView historyRecycleView, @NonNull ProgressBar mProgressBar,
      @NonNull MaterialToolbar recentNotificationToolbar,
      @NonNull LinearLayout recentNotificationsLinearLayout) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bannerContainerNotificationsHistory = bannerContainerNotificationsHistory;
    this.historyRecycleView = historyRecycleView;
    this.mProgressBar = mProgressBar;
    this.recentNotificationToolbar = recentNotificationToolbar;
    this.recentNotificationsLinearLayout = recentNotificationsLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is returned detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityRecentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached makes inflate return the layout root. attachToParent then adds that root
   * by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityRecentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recent_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss, leaving its id in id. For example, if
   * the RecyclerView is absent, two views are found and the third check breaks. The message then
   * uses the layout's id, history_recycleView, not the field name historyRecycleView.
   */
  @NonNull
  public static ActivityRecentNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner_container_notifications_history;
      LinearLayout bannerContainerNotificationsHistory = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerNotificationsHistory == null) {
        break missingId;
      }

      id = R.id.history_recycleView;
      RecyclerView historyRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycleView == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.recentNotificationToolbar;
      MaterialToolbar recentNotificationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recentNotificationToolbar == null) {
        break missingId;
      }

      id = R.id.recentNotificationsLinearLayout;
      LinearLayout recentNotificationsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentNotificationsLinearLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityRecentNotificationsBinding((ConstraintLayout) rootView, appbarLayout,
          bannerContainerNotificationsHistory, historyRecycleView, mProgressBar,
          recentNotificationToolbar, recentNotificationsLinearLayout);
    }
    // Only reached via a break; the numeric id is turned into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
