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
 * The type Fragment posts binding.
 */
public final class FragmentPostsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Post recycler view.
   */
  @NonNull
  public final RecyclerView postRecyclerView;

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
   * Only bind constructs this, after every lookup has succeeded.
   */
  private FragmentPostsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView postRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvLoadingNews) {
    this.rootView = rootView;
    this.postRecyclerView = postRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLoadingNews = tvLoadingNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment posts binding.
   *
   * @param inflater the inflater
   * @return the fragment posts binding
   */
  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment posts binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the fragment posts binding
   */
  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment posts binding.
   *
   * @param rootView the root view
   * @return the fragment posts binding
   */
  @NonNull
  public static FragmentPostsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.postRecyclerView;
      RecyclerView postRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postRecyclerView == null) {
        break missingId;
      }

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

      return new FragmentPostsBinding((FrameLayout) rootView, postRecyclerView, swipeRefreshLayout,
          tvLoadingNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
