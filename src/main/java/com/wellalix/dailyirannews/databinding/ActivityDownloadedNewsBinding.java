package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity downloaded news binding.
 */
public final class ActivityDownloadedNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Downloaded news recyclerview.
   */
  @NonNull
  public final RecyclerView downloadedNewsRecyclerview;

  /**
   * The Downloaded news toolbar.
   */
  @NonNull
  public final MaterialToolbar downloadedNewsToolbar;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityDownloadedNewsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView downloadedNewsRecyclerview,
      @NonNull MaterialToolbar downloadedNewsToolbar) {
    this.rootView = rootView;
    this.downloadedNewsRecyclerview = downloadedNewsRecyclerview;
    this.downloadedNewsToolbar = downloadedNewsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity downloaded news binding.
   *
   * @param inflater the inflater
   * @return the activity downloaded news binding
   */
  @NonNull
  public static ActivityDownloadedNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity downloaded news binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity downloaded news binding
   */
  @NonNull
  public static ActivityDownloadedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_downloaded_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity downloaded news binding.
   *
   * @param rootView the root view
   * @return the activity downloaded news binding
   */
  @NonNull
  public static ActivityDownloadedNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.downloadedNewsRecyclerview;
      RecyclerView downloadedNewsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (downloadedNewsRecyclerview == null) {
        break missingId;
      }

      id = R.id.downloadedNewsToolbar;
      MaterialToolbar downloadedNewsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadedNewsToolbar == null) {
        break missingId;
      }

      return new ActivityDownloadedNewsBinding((LinearLayout) rootView, downloadedNewsRecyclerview,
          downloadedNewsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
