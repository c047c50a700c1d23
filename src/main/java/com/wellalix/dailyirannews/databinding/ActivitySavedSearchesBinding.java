/*
 * Binds the saved searches layout: an app bar, a FrameLayout container, a RecyclerView and a
 * toolbar under a ConstraintLayout root. Either inflate overload reads the layout and calls bind
 * with its root. bind requires all four children, checked in order, and otherwise throws with the
 * first missing id's resource name. The root is available only through getRoot.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySavedSearchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout savedSearchesFragmentContainer;

  @NonNull
  public final RecyclerView savedSearchesRecyclerview;

  @NonNull
  public final MaterialToolbar savedSearchesToolbar;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ActivitySavedSearchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout savedSearchesFragmentContainer,
      @NonNull RecyclerView savedSearchesRecyclerview,
      @NonNull MaterialToolbar savedSearchesToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.savedSearchesFragmentContainer = savedSearchesFragmentContainer;
    this.savedSearchesRecyclerview = savedSearchesRecyclerview;
    this.savedSearchesToolbar = savedSearchesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that its own root is returned. When attachToParent is
   * true, the root is added to parent, which then must be non-null.
   */
  @NonNull
  public static ActivitySavedSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_saved_searches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so a break leaves id naming the missing view, and no
   * later view is searched. For example, if savedSearchesRecyclerview is absent, appBar and the
   * FrameLayout are found, the third check breaks, and the message names
   * savedSearchesRecyclerview.
   */
  @NonNull
  public static ActivitySavedSearchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.savedSearchesFragmentContainer;
      FrameLayout savedSearchesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchesFragmentContainer == null) {
        break missingId;
      }

      id = R.id.savedSearchesRecyclerview;
      RecyclerView savedSearchesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchesRecyclerview == null) {
        break missingId;
      }

      id = R.id.savedSearchesToolbar;
      MaterialToolbar savedSearchesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchesToolbar == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySavedSearchesBinding((ConstraintLayout) rootView, appBar,
          savedSearchesFragmentContainer, savedSearchesRecyclerview, savedSearchesToolbar);
    }
    // Reached only through a break; getResourceName gives the readable name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
