/*
 * Inflates or wraps the app subscription screen layout and exposes each required child view as a
 * non-null public field. Both inflate methods build the view tree and then hand its root to bind,
 * which is also the entry point when the tree already exists. bind looks up every child by id in a
 * fixed order and builds the binding only if all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Nothing is looked up again after construction,
 * so the fields keep pointing at the views found at bind time.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellalix.dailyirannews.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * The type Activity app subscription binding.
 */
public final class ActivityAppSubscriptionBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; every public view field below was found under
   * this view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The App subscription toolbar.
   */
  @NonNull
  public final MaterialToolbar appSubscriptionToolbar;

  /**
   * The Appbar layout.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The Btn subscribe.
   */
  @NonNull
  public final Button btnSubscribe;

  /**
   * The Card free trial.
   */
  @NonNull
  public final MaterialCardView cardFreeTrial;

  /**
   * The Card no ads.
   */
  @NonNull
  public final MaterialCardView cardNoAds;

  /**
   * The Card offline news.
   */
  @NonNull
  public final MaterialCardView cardOfflineNews;

  /**
   * The Card saved searches.
   */
  @NonNull
  public final MaterialCardView cardSavedSearches;

  /**
   * The Linear layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The Nested scroll view news loader.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewNewsLoader;

  /**
   * The Premium icon.
   */
  @NonNull
  public final ImageView premiumIcon;

  /**
   * The Tv no ads.
   */
  @NonNull
  public final TextView tvNoAds;

  /**
   * The Tv offline news.
   */
  @NonNull
  public final TextView tvOfflineNews;

  /**
   * The Tv premium feature.
   */
  @NonNull
  public final TextView tvPremiumFeature;

  /**
   * The Tv price.
   */
  @NonNull
  public final TextView tvPrice;

  /**
   * The Tv saved searches.
   */
  @NonNull
  public final TextView tvSavedSearches;

  /**
   * The Tv subscription desc.
   */
  @NonNull
  public final TextView tvSubscriptionDesc;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null before calling it.
   */
  private ActivityAppSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar appSubscriptionToolbar, @NonNull AppBarLayout appbarLayout,
      @NonNull Button btnSubscribe, @NonNull MaterialCardView cardFreeTrial,
      @NonNull MaterialCardView cardNoAds, @NonNull MaterialCardView cardOfflineNews,
      @NonNull MaterialCardView cardSavedSearches, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollViewNewsLoader, @NonNull ImageView premiumIcon,
      @NonNull TextView tvNoAds, @NonNull TextView tvOfflineNews, @NonNull TextView tvPremiumFeature,
      @NonNull TextView tvPrice, @NonNull TextView tvSavedSearches,
      @NonNull TextView tvSubscriptionDesc) {
    this.rootView = rootView;
    this.appSubscriptionToolbar = appSubscriptionToolbar;
    this.appbarLayout = appbarLayout;
    this.btnSubscribe = btnSubscribe;
    this.cardFreeTrial = cardFreeTrial;
    this.cardNoAds = cardNoAds;
    this.cardOfflineNews = cardOfflineNews;
    this.cardSavedSearches = cardSavedSearches;
    this.linearLayout = linearLayout;
    this.nestedScrollViewNewsLoader = nestedScrollViewNewsLoader;
    this.premiumIcon = premiumIcon;
    this.tvNoAds = tvNoAds;
    this.tvOfflineNews = tvOfflineNews;
    this.tvPremiumFeature = tvPremiumFeature;
    this.tvPrice = tvPrice;
    this.tvSavedSearches = tvSavedSearches;
    this.tvSubscriptionDesc = tvSubscriptionDesc;
  }

  /**
   * Returning CoordinatorLayout rather than View lets callers use the layout root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity app subscription binding.
   *
   * @param inflater the inflater
   * @return the activity app subscription binding
   */
  @NonNull
  public static ActivityAppSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller must place it, for example as a screen's content.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity app subscription binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent   the attach to parent
   * @return the activity app subscription binding
   */
  @NonNull
  public static ActivityAppSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater uses it only to build layout
    // params for the root. Attaching is done separately below, so bind always gets the layout's
    // own root. Inflating with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_app_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the root may
    // already be added to the parent.
    return bind(root);
  }

  /**
   * Bind activity app subscription binding.
   *
   * @param rootView the root view
   * @return the activity app subscription binding
   */
  @NonNull
  public static ActivityAppSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that
    // failed, and the remaining lookups are skipped. The success path returns from inside the
    // block, so the code after it runs only when a view is missing.
    missingId: {
      // The lookup order decides which id is reported when several views are absent. For example,
      // if both btnSubscribe and tvPrice are missing, the message names btnSubscribe, because it
      // is checked third and tvPrice fourteenth.
      id = R.id.app_subscription_toolbar;
      MaterialToolbar appSubscriptionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appSubscriptionToolbar == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.cardFreeTrial;
      MaterialCardView cardFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (cardFreeTrial == null) {
        break missingId;
      }

      id = R.id.cardNoAds;
      MaterialCardView cardNoAds = ViewBindings.findChildViewById(rootView, id);
      if (cardNoAds == null) {
        break missingId;
      }

      id = R.id.cardOfflineNews;
      MaterialCardView cardOfflineNews = ViewBindings.findChildViewById(rootView, id);
      if (cardOfflineNews == null) {
        break missingId;
      }

      id = R.id.cardSavedSearches;
      MaterialCardView cardSavedSearches = ViewBindings.findChildViewById(rootView, id);
      if (cardSavedSearches == null) {
        break missingId;
      }

      // A generic id like linearLayout is found by the same id search as the others, so the first
      // view under the root carrying that id is the one bound.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewNewsLoader;
      NestedScrollView nestedScrollViewNewsLoader = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewNewsLoader == null) {
        break missingId;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvOfflineNews;
      TextView tvOfflineNews = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineNews == null) {
        break missingId;
      }

      id = R.id.tv_premium_feature;
      TextView tvPremiumFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumFeature == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSavedSearches;
      TextView tvSavedSearches = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedSearches == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDesc;
      TextView tvSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDesc == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout. Any other root type raises ClassCastException here,
      // after all child lookups have already succeeded.
      return new ActivityAppSubscriptionBinding((CoordinatorLayout) rootView,
          appSubscriptionToolbar, appbarLayout, btnSubscribe, cardFreeTrial, cardNoAds,
          cardOfflineNews, cardSavedSearches, linearLayout, nestedScrollViewNewsLoader, premiumIcon,
          tvNoAds, tvOfflineNews, tvPremiumFeature, tvPrice, tvSavedSearches, tvSubscriptionDesc);
    }
    // getResourceName turns the integer id into its package:type/entry name, so a missing price
    // view is reported as com.wellalix.dailyirannews:id/tvPrice rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException from bind, or from either inflate method,
    // rather than as a null field later. Code that catches errors around inflation must expect
    // this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
