package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity user suggestions binding.
 */
public final class ActivityUserSuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The M progress bar.
   */
  @NonNull
  public final ProgressBar mProgressBar;

  /**
   * The Rv user suggestions.
   */
  @NonNull
  public final RecyclerView rvUserSuggestions;

  /**
   * The Swipe refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The User suggestions toolbar.
   */
  @NonNull
  public final MaterialToolbar userSuggestionsToolbar;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityUserSuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar mProgressBar, @NonNull RecyclerView rvUserSuggestions,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar userSuggestionsToolbar) {
    this.rootView = rootView;
    this.mProgressBar = mProgressBar;
    this.rvUserSuggestions = rvUserSuggestions;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userSuggestionsToolbar = userSuggestionsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity user suggestions binding.
   *
   * @param inflater the inflater
   * @return the activity user suggestions binding
   */
  @NonNull
  public static ActivityUserSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity user suggestions binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity user suggestions binding
   */
  @NonNull
  public static ActivityUserSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity user suggestions binding.
   *
   * @param rootView the root view
   * @return the activity user suggestions binding
   */
  @NonNull
  public static ActivityUserSuggestionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.rvUserSuggestions;
      RecyclerView rvUserSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvUserSuggestions == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.userSuggestionsToolbar;
      MaterialToolbar userSuggestionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userSuggestionsToolbar == null) {
        break missingId;
      }

      return new ActivityUserSuggestionsBinding((LinearLayout) rootView, mProgressBar,
          rvUserSuggestions, swipeRefreshLayout, userSuggestionsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
