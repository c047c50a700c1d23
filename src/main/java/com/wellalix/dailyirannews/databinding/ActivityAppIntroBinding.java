package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.wellalix.dailyirannews.R;

/**
 * The type Activity app intro binding.
 */
public final class ActivityAppIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Btn get started.
   */
  @NonNull
  public final Button btnGetStarted;

  /**
   * The Btn skip.
   */
  @NonNull
  public final TextView btnSkip;

  /**
   * The Btn start trial.
   */
  @NonNull
  public final TextView btnStartTrial;

  /**
   * The Indicator layout.
   */
  @NonNull
  public final LinearLayout indicatorLayout;

  /**
   * The Slide view pager.
   */
  @NonNull
  public final ViewPager slideViewPager;

  /**
   * Every argument is non-null, since only bind calls this and it does so after all five lookups
   * succeed.
   */
  private ActivityAppIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGetStarted,
      @NonNull TextView btnSkip, @NonNull TextView btnStartTrial,
      @NonNull LinearLayout indicatorLayout, @NonNull ViewPager slideViewPager) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.btnSkip = btnSkip;
    this.btnStartTrial = btnStartTrial;
    this.indicatorLayout = indicatorLayout;
    this.slideViewPager = slideViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity app intro binding.
   *
   * @param inflater the inflater
   * @return the activity app intro binding
   */
  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and its layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity app intro binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity app intro binding
   */
  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not parent. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_app_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity app intro binding.
   *
   * @param rootView the root view
   * @return the activity app intro binding
   */
  @NonNull
  public static ActivityAppIntroBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break jumps past the constructor call to the throw below, with id still naming the view
    // that was not found. Lookups run in constructor parameter order, so if several views are
    // missing only the first is reported.
    missingId: {
      id = R.id.btnGetStarted;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnStartTrial;
      TextView btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.slideViewPager;
      ViewPager slideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPager == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type, which throws ClassCastException.
      return new ActivityAppIntroBinding((ConstraintLayout) rootView, btnGetStarted, btnSkip,
          btnStartTrial, indicatorLayout, slideViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, e.g.
    // com.wellalix.dailyirannews:id/btnSkip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
