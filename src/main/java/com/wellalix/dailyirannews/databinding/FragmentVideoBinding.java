package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;

/**
 * The type Fragment video binding.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Swipe refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The Tv loading news.
   */
  @NonNull
  public final TextView tvLoadingNews;

  /**
   * The Youtube videos recycler view.
   */
  @NonNull
  public final RecyclerView youtubeVideosRecyclerView;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvLoadingNews,
      @NonNull RecyclerView youtubeVideosRecyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLoadingNews = tvLoadingNews;
    this.youtubeVideosRecyclerView = youtubeVideosRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment video binding.
   *
   * @param inflater the inflater
   * @return the fragment video binding
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment video binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the fragment video binding
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment video binding.
   *
   * @param rootView the root view
   * @return the fragment video binding
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLoadingNews;
      TextView tvLoadingNews = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingNews == null) {
        break missingId;
      }

      id = R.id.youtubeVideosRecyclerView;
      RecyclerView youtubeVideosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideosRecyclerView == null) {
        break missingId;
      }

      return new FragmentVideoBinding((FrameLayout) rootView, swipeRefreshLayout, tvLoadingNews,
          youtubeVideosRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
