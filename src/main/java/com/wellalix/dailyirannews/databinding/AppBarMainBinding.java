package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type App bar main binding.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The Categories recycler view.
   */
  @NonNull
  public final RecyclerView categoriesRecyclerView;

  /**
   * The Main progressbar.
   */
  @NonNull
  public final ProgressBar mainProgressbar;

  /**
   * The Toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull ProgressBar mainProgressbar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.mainProgressbar = mainProgressbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate app bar main binding.
   *
   * @param inflater the inflater
   * @return the app bar main binding
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate app bar main binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the app bar main binding
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind app bar main binding.
   *
   * @param rootView the root view
   * @return the app bar main binding
   */
  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainProgressbar;
      ProgressBar mainProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, categoriesRecyclerView,
          mainProgressbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
