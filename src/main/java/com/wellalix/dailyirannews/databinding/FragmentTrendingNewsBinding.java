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
 * The type Fragment trending news binding.
 */
public final class FragmentTrendingNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Swipe refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The Trending news recycler view.
   */
  @NonNull
  public final RecyclerView trendingNewsRecyclerView;

  /**
   * The Tv loading news.
   */
  @NonNull
  public final TextView tvLoadingNews;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private FragmentTrendingNewsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView trendingNewsRecyclerView, @NonNull TextView tvLoadingNews) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.trendingNewsRecyclerView = trendingNewsRecyclerView;
    this.tvLoadingNews = tvLoadingNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment trending news binding.
   *
   * @param inflater the inflater
   * @return the fragment trending news binding
   */
  @NonNull
  public static FragmentTrendingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment trending news binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the fragment trending news binding
   */
  @NonNull
  public static FragmentTrendingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trending_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment trending news binding.
   *
   * @param rootView the root view
   * @return the fragment trending news binding
   */
  @NonNull
  public static FragmentTrendingNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.trendingNewsRecyclerView;
      RecyclerView trendingNewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trendingNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvLoadingNews;
      TextView tvLoadingNews = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingNews == null) {
        break missingId;
      }

      return new FragmentTrendingNewsBinding((FrameLayout) rootView, swipeRefreshLayout,
          trendingNewsRecyclerView, tvLoadingNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
