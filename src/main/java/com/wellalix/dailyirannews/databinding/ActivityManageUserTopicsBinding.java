package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity manage user topics binding.
 */
public final class ActivityManageUserTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Btn add to topics.
   */
  @NonNull
  public final Button btnAddToTopics;

  /**
   * The Manage topic progressbar.
   */
  @NonNull
  public final ProgressBar manageTopicProgressbar;

  /**
   * The Rv manage topics.
   */
  @NonNull
  public final RecyclerView rvManageTopics;

  /**
   * The Toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The Tv no topics.
   */
  @NonNull
  public final TextView tvNoTopics;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityManageUserTopicsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddToTopics, @NonNull ProgressBar manageTopicProgressbar,
      @NonNull RecyclerView rvManageTopics, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvNoTopics) {
    this.rootView = rootView;
    this.btnAddToTopics = btnAddToTopics;
    this.manageTopicProgressbar = manageTopicProgressbar;
    this.rvManageTopics = rvManageTopics;
    this.toolbar = toolbar;
    this.tvNoTopics = tvNoTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity manage user topics binding.
   *
   * @param inflater the inflater
   * @return the activity manage user topics binding
   */
  @NonNull
  public static ActivityManageUserTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity manage user topics binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity manage user topics binding
   */
  @NonNull
  public static ActivityManageUserTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_user_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity manage user topics binding.
   *
   * @param rootView the root view
   * @return the activity manage user topics binding
   */
  @NonNull
  public static ActivityManageUserTopicsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddToTopics;
      Button btnAddToTopics = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToTopics == null) {
        break missingId;
      }

      id = R.id.manageTopicProgressbar;
      ProgressBar manageTopicProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (manageTopicProgressbar == null) {
        break missingId;
      }

      id = R.id.rvManageTopics;
      RecyclerView rvManageTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvManageTopics == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoTopics;
      TextView tvNoTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTopics == null) {
        break missingId;
      }

      return new ActivityManageUserTopicsBinding((LinearLayout) rootView, btnAddToTopics,
          manageTopicProgressbar, rvManageTopics, toolbar, tvNoTopics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
