package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The type Activity browse by date binding.
 */
public final class ActivityBrowseByDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The Browse by date toolbar.
   */
  @NonNull
  public final MaterialToolbar browseByDateToolbar;

  /**
   * The News loader container.
   */
  @NonNull
  public final FrameLayout newsLoaderContainer;

  /**
   * The Spinner categories.
   */
  @NonNull
  public final Spinner spinnerCategories;

  /**
   * Only bind calls this, and only with four non-null children found under the root.
   */
  private ActivityBrowseByDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar browseByDateToolbar,
      @NonNull FrameLayout newsLoaderContainer, @NonNull Spinner spinnerCategories) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.browseByDateToolbar = browseByDateToolbar;
    this.newsLoaderContainer = newsLoaderContainer;
    this.spinnerCategories = spinnerCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity browse by date binding.
   *
   * @param inflater the inflater
   * @return the activity browse by date binding
   */
  @NonNull
  public static ActivityBrowseByDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and its layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity browse by date binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity browse by date binding
   */
  @NonNull
  public static ActivityBrowseByDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent but does not attach, so the returned view is the layout root that
    // bind expects. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_browse_by_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity browse by date binding.
   *
   * @param rootView the root view
   * @return the activity browse by date binding
   */
  @NonNull
  public static ActivityBrowseByDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break skips construction and lands on the throw, with id naming the absent view. Lookups
    // run in parameter order, so the first absent one in that order is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The browse_by_date_toolbar ID maps to the browseByDateToolbar field.
      id = R.id.browse_by_date_toolbar;
      MaterialToolbar browseByDateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browseByDateToolbar == null) {
        break missingId;
      }

      id = R.id.newsLoaderContainer;
      FrameLayout newsLoaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsLoaderContainer == null) {
        break missingId;
      }

      id = R.id.spinnerCategories;
      Spinner spinnerCategories = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategories == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException at this point.
      return new ActivityBrowseByDateBinding((ConstraintLayout) rootView, appBar,
          browseByDateToolbar, newsLoaderContainer, spinnerCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view by full resource name, e.g.
    // com.wellalix.dailyirannews:id/spinnerCategories.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
