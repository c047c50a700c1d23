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
import com.google.android.material.chip.ChipGroup;

/**
 * The type Activity topics selection binding.
 */
public final class ActivityTopicsSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Btn continue.
   */
  @NonNull
  public final Button btnContinue;

  /**
   * The Topics chip group.
   */
  @NonNull
  public final ChipGroup topicsChipGroup;

  /**
   * The Tv loading topics.
   */
  @NonNull
  public final TextView tvLoadingTopics;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private ActivityTopicsSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull ChipGroup topicsChipGroup,
      @NonNull TextView tvLoadingTopics) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.topicsChipGroup = topicsChipGroup;
    this.tvLoadingTopics = tvLoadingTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity topics selection binding.
   *
   * @param inflater the inflater
   * @return the activity topics selection binding
   */
  @NonNull
  public static ActivityTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity topics selection binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity topics selection binding
   */
  @NonNull
  public static ActivityTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topics_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity topics selection binding.
   *
   * @param rootView the root view
   * @return the activity topics selection binding
   */
  @NonNull
  public static ActivityTopicsSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.topicsChipGroup;
      ChipGroup topicsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (topicsChipGroup == null) {
        break missingId;
      }

      id = R.id.tvLoadingTopics;
      TextView tvLoadingTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTopics == null) {
        break missingId;
      }

      return new ActivityTopicsSelectionBinding((LinearLayout) rootView, btnContinue,
          topicsChipGroup, tvLoadingTopics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
