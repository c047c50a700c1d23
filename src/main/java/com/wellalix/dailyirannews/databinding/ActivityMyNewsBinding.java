package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity my news binding.
 */
public final class ActivityMyNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Btn add to topics.
   */
  @NonNull
  public final Button btnAddToTopics;

  /**
   * The Categories recycler view.
   */
  @NonNull
  public final RecyclerView categoriesRecyclerView;

  /**
   * The My news progressbar.
   */
  @NonNull
  public final ProgressBar myNewsProgressbar;

  /**
   * The Toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The Tv no topics.
   */
  @NonNull
  public final TextView tvNoTopics;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityMyNewsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddToTopics,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull ProgressBar myNewsProgressbar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvNoTopics) {
    this.rootView = rootView;
    this.btnAddToTopics = btnAddToTopics;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.myNewsProgressbar = myNewsProgressbar;
    this.toolbar = toolbar;
    this.tvNoTopics = tvNoTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity my news binding.
   *
   * @param inflater the inflater
   * @return the activity my news binding
   */
  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity my news binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity my news binding
   */
  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity my news binding.
   *
   * @param rootView the root view
   * @return the activity my news binding
   */
  @NonNull
  public static ActivityMyNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddToTopics;
      Button btnAddToTopics = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToTopics == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.myNewsProgressbar;
      ProgressBar myNewsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (myNewsProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoTopics;
      TextView tvNoTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTopics == null) {
        break missingId;
      }

      return new ActivityMyNewsBinding((LinearLayout) rootView, btnAddToTopics,
          categoriesRecyclerView, myNewsProgressbar, toolbar, tvNoTopics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
