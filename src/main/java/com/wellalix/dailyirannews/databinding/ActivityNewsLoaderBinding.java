/*
 * Holds direct, typed references to the views of the news loader layout, so callers need no
 * repeated view lookups. Either inflate overload reads the layout and hands its root to bind. bind
 * finds each required child by id in a fixed order and fails fast with the name of the first one
 * that is absent. The root CoordinatorLayout is kept twice: privately as rootView behind getRoot,
 * and publicly as coordinatorLayout. Instances come only from bind, because the constructor is
 * private.
 */
package com.wellalix.dailyirannews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

import im.delight.android.webview.AdvancedWebView;

public final class ActivityNewsLoaderBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; it is reached through getRoot as the view to place into a
   * window or parent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout bannerContainerNewsLoader;

  @NonNull
  public final Button btnLoadSimilarNews;

  @NonNull
  public final Button btnReadFullArticle;

  /**
   * Filled in bind by casting the root itself rather than by an id lookup, so it is always
   * identical to what getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView featureImageNewsLoader;

  @NonNull
  public final NestedScrollView nestedScrollViewNewsLoader;

  @NonNull
  public final LinearLayout newsEndNativeAdContainer;

  @NonNull
  public final MaterialToolbar newsLoaderToolbar;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final FrameLayout relatedPostsContainerNewsloader;

  @NonNull
  public final TextView tvSourceDomainName;

  @NonNull
  public final AdvancedWebView webviewPost;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null; it only stores the references.
   */
  private ActivityNewsLoaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout bannerContainerNewsLoader,
      @NonNull Button btnLoadSimilarNews, @NonNull Button btnReadFullArticle,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView featureImageNewsLoader,
      @NonNull NestedScrollView nestedScrollViewNewsLoader,
      @NonNull LinearLayout newsEndNativeAdContainer, @NonNull MaterialToolbar newsLoaderToolbar,
      @NonNull TextView postTitle, @NonNull FrameLayout relatedPostsContainerNewsloader,
      @NonNull TextView tvSourceDomainName, @NonNull AdvancedWebView webviewPost) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bannerContainerNewsLoader = bannerContainerNewsLoader;
    this.btnLoadSimilarNews = btnLoadSimilarNews;
    this.btnReadFullArticle = btnReadFullArticle;
    this.coordinatorLayout = coordinatorLayout;
    this.featureImageNewsLoader = featureImageNewsLoader;
    this.nestedScrollViewNewsLoader = nestedScrollViewNewsLoader;
    this.newsEndNativeAdContainer = newsEndNativeAdContainer;
    this.newsLoaderToolbar = newsLoaderToolbar;
    this.postTitle = postTitle;
    this.relatedPostsContainerNewsloader = relatedPostsContainerNewsloader;
    this.tvSourceDomainName = tvSourceDomainName;
    this.webviewPost = webviewPost;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static ActivityNewsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, and added with addView only
   * afterwards. This way bind receives the layout's own root rather than the parent. When
   * attachToParent is true, parent must be non-null, since addView is called on it. A non-null
   * parent still supplies layout params even when it is not attached to.
   */
  @NonNull
  public static ActivityNewsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before searching, so a break leaves id naming the missing view, and
   * later views are never searched. For example, if btnLoadSimilarNews is absent, appbarLayout and
   * the banner container are found and the third check breaks. The thrown message then ends with a
   * resource name of the form package:id/btnLoadSimilarNews.
   */
  @NonNull
  public static ActivityNewsLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner_container_news_loader;
      LinearLayout bannerContainerNewsLoader = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerNewsLoader == null) {
        break missingId;
      }

      id = R.id.btnLoadSimilarNews;
      Button btnLoadSimilarNews = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadSimilarNews == null) {
        break missingId;
      }

      id = R.id.btnReadFullArticle;
      Button btnReadFullArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnReadFullArticle == null) {
        break missingId;
      }

      // Taken by cast instead of lookup, because findChildViewById searches only below the root. A
      // root that is not a CoordinatorLayout throws ClassCastException here, but only after the
      // first four lookups have succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.featureImageNewsLoader;
      ImageView featureImageNewsLoader = ViewBindings.findChildViewById(rootView, id);
      if (featureImageNewsLoader == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewNewsLoader;
      NestedScrollView nestedScrollViewNewsLoader = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewNewsLoader == null) {
        break missingId;
      }

      id = R.id.news_end_native_ad_container;
      LinearLayout newsEndNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsEndNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.news_loader_toolbar;
      MaterialToolbar newsLoaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newsLoaderToolbar == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.related_posts_container_newsloader;
      FrameLayout relatedPostsContainerNewsloader = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostsContainerNewsloader == null) {
        break missingId;
      }

      id = R.id.tvSourceDomainName;
      TextView tvSourceDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDomainName == null) {
        break missingId;
      }

      id = R.id.webview_post;
      AdvancedWebView webviewPost = ViewBindings.findChildViewById(rootView, id);
      if (webviewPost == null) {
        break missingId;
      }

      // Reached only when all twelve looked-up views were found; the root is cast again for the
      // private rootView slot.
      return new ActivityNewsLoaderBinding((CoordinatorLayout) rootView, appbarLayout,
          bannerContainerNewsLoader, btnLoadSimilarNews, btnReadFullArticle, coordinatorLayout,
          featureImageNewsLoader, nestedScrollViewNewsLoader, newsEndNativeAdContainer,
          newsLoaderToolbar, postTitle, relatedPostsContainerNewsloader, tvSourceDomainName,
          webviewPost);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
