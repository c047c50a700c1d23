package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

import im.delight.android.webview.AdvancedWebView;

/**
 * The type Activity downloaded news loader binding.
 */
public final class ActivityDownloadedNewsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Downloaded news loader toolbar.
   */
  @NonNull
  public final MaterialToolbar downloadedNewsLoaderToolbar;

  /**
   * The Downloaded news webview.
   */
  @NonNull
  public final AdvancedWebView downloadedNewsWebview;

  /**
   * The Post title.
   */
  @NonNull
  public final TextView postTitle;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityDownloadedNewsLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar downloadedNewsLoaderToolbar,
      @NonNull AdvancedWebView downloadedNewsWebview, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.downloadedNewsLoaderToolbar = downloadedNewsLoaderToolbar;
    this.downloadedNewsWebview = downloadedNewsWebview;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity downloaded news loader binding.
   *
   * @param inflater the inflater
   * @return the activity downloaded news loader binding
   */
  @NonNull
  public static ActivityDownloadedNewsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity downloaded news loader binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity downloaded news loader binding
   */
  @NonNull
  public static ActivityDownloadedNewsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_downloaded_news_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity downloaded news loader binding.
   *
   * @param rootView the root view
   * @return the activity downloaded news loader binding
   */
  @NonNull
  public static ActivityDownloadedNewsLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.downloadedNewsLoaderToolbar;
      MaterialToolbar downloadedNewsLoaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadedNewsLoaderToolbar == null) {
        break missingId;
      }

      id = R.id.downloadedNewsWebview;
      AdvancedWebView downloadedNewsWebview = ViewBindings.findChildViewById(rootView, id);
      if (downloadedNewsWebview == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      return new ActivityDownloadedNewsLoaderBinding((LinearLayout) rootView,
          downloadedNewsLoaderToolbar, downloadedNewsWebview, postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
