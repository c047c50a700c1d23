/*
 * Binds the reading history layout: an app bar, a LinearLayout container, a RecyclerView and a
 * toolbar under a ConstraintLayout root. Both inflate overloads hand the inflated root to bind.
 * bind must find all four children, checked in that order, before building an instance; otherwise
 * it throws naming the first absent id. The root is exposed only through getRoot, with no separate
 * public field for it.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityReadingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bannerContainerReadingHistory;

  @NonNull
  public final RecyclerView readingHistoryRecyclerView;

  @NonNull
  public final MaterialToolbar readingHistoryToolbar;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityReadingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bannerContainerReadingHistory,
      @NonNull RecyclerView readingHistoryRecyclerView,
      @NonNull MaterialToolbar readingHistoryToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainerReadingHistory = bannerContainerReadingHistory;
    this.readingHistoryRecyclerView = readingHistoryRecyclerView;
    this.readingHistoryToolbar = readingHistoryToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind gets the layout root rather than the parent. If
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityReadingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reading_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search is confined to rootView's subtree, so an id like R.id.appBar that other layouts
   * also use matches only this layout's view. For example, if readingHistoryRecyclerView is
   * missing, appBar and the banner container are found, the third check breaks, and the message
   * names readingHistoryRecyclerView.
   */
  @NonNull
  public static ActivityReadingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_container_reading_history;
      LinearLayout bannerContainerReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerReadingHistory == null) {
        break missingId;
      }

      id = R.id.readingHistoryRecyclerView;
      RecyclerView readingHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (readingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.readingHistoryToolbar;
      MaterialToolbar readingHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingHistoryToolbar == null) {
        break missingId;
      }

      // Reached only when all four children exist; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ActivityReadingHistoryBinding((ConstraintLayout) rootView, appBar,
          bannerContainerReadingHistory, readingHistoryRecyclerView, readingHistoryToolbar);
    }
    // Reached only via a break; getResourceName turns the stored id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
