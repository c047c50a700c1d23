package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity bookmarks binding.
 */
public final class ActivityBookmarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The Banner container bookmarks.
   */
  @NonNull
  public final LinearLayout bannerContainerBookmarks;

  /**
   * The Bookmarks recycler view.
   */
  @NonNull
  public final RecyclerView bookmarksRecyclerView;

  /**
   * The Bookmarks toolbar.
   */
  @NonNull
  public final MaterialToolbar bookmarksToolbar;

  /**
   * Every argument is non-null, since only bind constructs this and only after all four lookups
   * succeed.
   */
  private ActivityBookmarksBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout bannerContainerBookmarks,
      @NonNull RecyclerView bookmarksRecyclerView, @NonNull MaterialToolbar bookmarksToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainerBookmarks = bannerContainerBookmarks;
    this.bookmarksRecyclerView = bookmarksRecyclerView;
    this.bookmarksToolbar = bookmarksToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity bookmarks binding.
   *
   * @param inflater the inflater
   * @return the activity bookmarks binding
   */
  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root returns unattached and its layout_
    // attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity bookmarks binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity bookmarks binding
   */
  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent. attachToParent
    // true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity bookmarks binding.
   *
   * @param rootView the root view
   * @return the activity bookmarks binding
   */
  @NonNull
  public static ActivityBookmarksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id left on that view. The order is appBar,
    // banner_container_bookmarks, bookmarksRecyclerView, bookmarksToolbar, so with several missing
    // only the earliest is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The underscored ID banner_container_bookmarks feeds the field bannerContainerBookmarks.
      id = R.id.banner_container_bookmarks;
      LinearLayout bannerContainerBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerBookmarks == null) {
        break missingId;
      }

      id = R.id.bookmarksRecyclerView;
      RecyclerView bookmarksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecyclerView == null) {
        break missingId;
      }

      id = R.id.bookmarksToolbar;
      MaterialToolbar bookmarksToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksToolbar == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only once all children exist.
      return new ActivityBookmarksBinding((ConstraintLayout) rootView, appBar,
          bannerContainerBookmarks, bookmarksRecyclerView, bookmarksToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the full resource name, e.g. com.wellalix.dailyirannews:id/appBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
