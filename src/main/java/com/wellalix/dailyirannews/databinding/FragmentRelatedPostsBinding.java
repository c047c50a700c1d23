package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;

/**
 * The type Fragment related posts binding.
 */
public final class FragmentRelatedPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Related posts recycler view.
   */
  @NonNull
  public final RecyclerView relatedPostsRecyclerView;

  /**
   * The Text view similar news.
   */
  @NonNull
  public final TextView textViewSimilarNews;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private FragmentRelatedPostsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView relatedPostsRecyclerView, @NonNull TextView textViewSimilarNews) {
    this.rootView = rootView;
    this.relatedPostsRecyclerView = relatedPostsRecyclerView;
    this.textViewSimilarNews = textViewSimilarNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment related posts binding.
   *
   * @param inflater the inflater
   * @return the fragment related posts binding
   */
  @NonNull
  public static FragmentRelatedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment related posts binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the fragment related posts binding
   */
  @NonNull
  public static FragmentRelatedPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_related_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment related posts binding.
   *
   * @param rootView the root view
   * @return the fragment related posts binding
   */
  @NonNull
  public static FragmentRelatedPostsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.related_posts_recycler_view;
      RecyclerView relatedPostsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostsRecyclerView == null) {
        break missingId;
      }

      id = R.id.textViewSimilarNews;
      TextView textViewSimilarNews = ViewBindings.findChildViewById(rootView, id);
      if (textViewSimilarNews == null) {
        break missingId;
      }

      return new FragmentRelatedPostsBinding((LinearLayout) rootView, relatedPostsRecyclerView,
          textViewSimilarNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
