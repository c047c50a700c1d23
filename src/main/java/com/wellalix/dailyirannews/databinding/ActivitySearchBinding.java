package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

/**
 * The type Activity search binding.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Btn add to topics.
   */
  @NonNull
  public final Button btnAddToTopics;

  /**
   * The Recent searches chip group.
   */
  @NonNull
  public final ChipGroup recentSearchesChipGroup;

  /**
   * The Toolbar search.
   */
  @NonNull
  public final MaterialToolbar toolbarSearch;

  /**
   * The Tv recent searches.
   */
  @NonNull
  public final TextView tvRecentSearches;

  /**
   * The Tv search term.
   */
  @NonNull
  public final TextView tvSearchTerm;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddToTopics,
      @NonNull ChipGroup recentSearchesChipGroup, @NonNull MaterialToolbar toolbarSearch,
      @NonNull TextView tvRecentSearches, @NonNull TextView tvSearchTerm) {
    this.rootView = rootView;
    this.btnAddToTopics = btnAddToTopics;
    this.recentSearchesChipGroup = recentSearchesChipGroup;
    this.toolbarSearch = toolbarSearch;
    this.tvRecentSearches = tvRecentSearches;
    this.tvSearchTerm = tvSearchTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity search binding.
   *
   * @param inflater the inflater
   * @return the activity search binding
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity search binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity search binding
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity search binding.
   *
   * @param rootView the root view
   * @return the activity search binding
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddToTopics;
      Button btnAddToTopics = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToTopics == null) {
        break missingId;
      }

      id = R.id.recentSearchesChipGroup;
      ChipGroup recentSearchesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesChipGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      MaterialToolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tv_recent_searches;
      TextView tvRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSearches == null) {
        break missingId;
      }

      id = R.id.tvSearchTerm;
      TextView tvSearchTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTerm == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, btnAddToTopics,
          recentSearchesChipGroup, toolbarSearch, tvRecentSearches, tvSearchTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
