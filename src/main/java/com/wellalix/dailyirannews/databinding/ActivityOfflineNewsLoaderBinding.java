/*
 * Wraps the offline news loader layout, exposing only its ConstraintLayout root through getRoot.
 * No child views are looked up, so bind just checks for a null root and casts it.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellalix.dailyirannews.R;

public final class ActivityOfflineNewsLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityOfflineNewsLoaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineNewsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the layout root is returned; when attachToParent is true, parent must
   * be non-null for addView.
   */
  @NonNull
  public static ActivityOfflineNewsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offline_news_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineNewsLoaderBinding bind(@NonNull View rootView) {
    // With no children to find, the only failures are a null root, reported as a
    // NullPointerException naming rootView, and a root that is not a ConstraintLayout, which fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityOfflineNewsLoaderBinding((ConstraintLayout) rootView);
  }
}
