package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import im.delight.android.webview.AdvancedWebView;

/**
 * The type Activity complete news binding.
 */
public final class ActivityCompleteNewsBinding implements ViewBinding {
  /**
   * This is the same object as completeNewsCoordinatorLayout, because the layout root carries that
   * ID.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The Appbar layout.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The Banner container complete.
   */
  @NonNull
  public final LinearLayout bannerContainerComplete;

  /**
   * The Complete news coordinator layout.
   */
  @NonNull
  public final CoordinatorLayout completeNewsCoordinatorLayout;

  /**
   * The Complete news progress bar.
   */
  @NonNull
  public final ProgressBar completeNewsProgressBar;

  /**
   * The Complete news toolbar.
   */
  @NonNull
  public final MaterialToolbar completeNewsToolbar;

  /**
   * The Complete news webview.
   */
  @NonNull
  public final AdvancedWebView completeNewsWebview;

  /**
   * The News top ad container complete.
   */
  @NonNull
  public final LinearLayout newsTopAdContainerComplete;

  /**
   * rootView and completeNewsCoordinatorLayout always receive the same instance from bind, and all
   * other arguments are non-null children.
   */
  private ActivityCompleteNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout bannerContainerComplete,
      @NonNull CoordinatorLayout completeNewsCoordinatorLayout,
      @NonNull ProgressBar completeNewsProgressBar, @NonNull MaterialToolbar completeNewsToolbar,
      @NonNull AdvancedWebView completeNewsWebview,
      @NonNull LinearLayout newsTopAdContainerComplete) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bannerContainerComplete = bannerContainerComplete;
    this.completeNewsCoordinatorLayout = completeNewsCoordinatorLayout;
    this.completeNewsProgressBar = completeNewsProgressBar;
    this.completeNewsToolbar = completeNewsToolbar;
    this.completeNewsWebview = completeNewsWebview;
    this.newsTopAdContainerComplete = newsTopAdContainerComplete;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity complete news binding.
   *
   * @param inflater the inflater
   * @return the activity complete news binding
   */
  @NonNull
  public static ActivityCompleteNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root returns unattached with its layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity complete news binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity complete news binding
   */
  @NonNull
  public static ActivityCompleteNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself rather than parent. Attachment happens
    // only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_complete_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity complete news binding.
   *
   * @param rootView the root view
   * @return the activity complete news binding
   */
  @NonNull
  public static ActivityCompleteNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the throw with id on that view. Five children are looked up, so
    // the first missing one in this order is named.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner_container_complete;
      LinearLayout bannerContainerComplete = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerComplete == null) {
        break missingId;
      }

      // This view is the root itself, so it is taken by cast rather than looked up, because a
      // child lookup does not examine the root. A non-CoordinatorLayout root throws
      // ClassCastException here, before the remaining lookups.
      CoordinatorLayout completeNewsCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.complete_news_progressBar;
      ProgressBar completeNewsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (completeNewsProgressBar == null) {
        break missingId;
      }

      id = R.id.complete_news_toolbar;
      MaterialToolbar completeNewsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (completeNewsToolbar == null) {
        break missingId;
      }

      id = R.id.complete_news_webview;
      AdvancedWebView completeNewsWebview = ViewBindings.findChildViewById(rootView, id);
      if (completeNewsWebview == null) {
        break missingId;
      }

      id = R.id.news_top_ad_container_complete;
      LinearLayout newsTopAdContainerComplete = ViewBindings.findChildViewById(rootView, id);
      if (newsTopAdContainerComplete == null) {
        break missingId;
      }

      // The same root instance is passed twice, once as the root and once as
      // completeNewsCoordinatorLayout.
      return new ActivityCompleteNewsBinding((CoordinatorLayout) rootView, appbarLayout,
          bannerContainerComplete, completeNewsCoordinatorLayout, completeNewsProgressBar,
          completeNewsToolbar, completeNewsWebview, newsTopAdContainerComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g.
    // com.wellalix.dailyirannews:id/complete_news_webview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
