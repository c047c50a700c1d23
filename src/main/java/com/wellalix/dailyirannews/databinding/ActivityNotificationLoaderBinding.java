/*
 * Binds the notification loader layout to typed fields: an app bar, a toolbar, two LinearLayout
 * containers, a ProgressBar and an AdvancedWebView, all under a CoordinatorLayout root. inflate
 * reads the layout and passes its root to bind. bind looks up the six required children in a fixed
 * order and throws with the resource name of the first one missing. The root doubles as the public
 * coordinatorLayout field and as the result of getRoot.
 */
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

public final class ActivityNotificationLoaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bannerContainerUrlLoader;

  /**
   * Set in bind by casting the root, not by id, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout newsTopAdContainerUrlLoader;

  @NonNull
  public final ProgressBar notificationLoaderProgressbar;

  @NonNull
  public final MaterialToolbar notificationLoaderToolbar;

  @NonNull
  public final AdvancedWebView notificationLoaderWebView;

  /**
   * Private; reached only from bind after every lookup has returned non-null.
   */
  private ActivityNotificationLoaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bannerContainerUrlLoader,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout newsTopAdContainerUrlLoader,
      @NonNull ProgressBar notificationLoaderProgressbar,
      @NonNull MaterialToolbar notificationLoaderToolbar,
      @NonNull AdvancedWebView notificationLoaderWebView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainerUrlLoader = bannerContainerUrlLoader;
    this.coordinatorLayout = coordinatorLayout;
    this.newsTopAdContainerUrlLoader = newsTopAdContainerUrlLoader;
    this.notificationLoaderProgressbar = notificationLoaderProgressbar;
    this.notificationLoaderToolbar = notificationLoaderToolbar;
    this.notificationLoaderWebView = notificationLoaderWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityNotificationLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, so the returned view is the layout root and not the parent. When
   * attachToParent is true it adds the root itself, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityNotificationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order appBar, banner container, top container, progress bar, toolbar, web
   * view, and stop at the first miss. For example, with notificationLoaderProgressbar absent,
   * three views are found, the fourth check breaks, and the message names
   * notificationLoaderProgressbar.
   */
  @NonNull
  public static ActivityNotificationLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_container_url_loader;
      LinearLayout bannerContainerUrlLoader = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerUrlLoader == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only its children, so it is
      // cast directly. A non-CoordinatorLayout root throws ClassCastException here, once the first
      // two lookups have passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.news_top_ad_container_url_loader;
      LinearLayout newsTopAdContainerUrlLoader = ViewBindings.findChildViewById(rootView, id);
      if (newsTopAdContainerUrlLoader == null) {
        break missingId;
      }

      id = R.id.notificationLoaderProgressbar;
      ProgressBar notificationLoaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationLoaderProgressbar == null) {
        break missingId;
      }

      id = R.id.notificationLoaderToolbar;
      MaterialToolbar notificationLoaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationLoaderToolbar == null) {
        break missingId;
      }

      id = R.id.notificationLoaderWebView;
      AdvancedWebView notificationLoaderWebView = ViewBindings.findChildViewById(rootView, id);
      if (notificationLoaderWebView == null) {
        break missingId;
      }

      return new ActivityNotificationLoaderBinding((CoordinatorLayout) rootView, appBar,
          bannerContainerUrlLoader, coordinatorLayout, newsTopAdContainerUrlLoader,
          notificationLoaderProgressbar, notificationLoaderToolbar, notificationLoaderWebView);
    }
    // Only reached via a break; converts the stored numeric id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
