/*
 * Fills a RecyclerView with notification cards and puts native AdMost ad rows among them;
 * subscribed users get those ad rows hidden. getItemCount, getItemViewType and onBindViewHolder
 * map each row to a notification through adsBefore. adsBefore counts the ad rows above a row from
 * a fixed interval and the stored list-view type ("large" or "small"). onCreateViewHolder picks a
 * layout from the type getItemViewType returns: ad slot, hidden divider or content card. Content
 * rows read like and bookmark state from DatabaseViewModel on each bind and toggle it on click,
 * sending likes to the server through CommonViewModel; taps on a card go to the caller's
 * OnItemClickListener.
 */
package com.wellalix.dailyirannews.ui.adapters;

import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.models.recentnotificationmodel.Notification;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Shows recent notifications as cards and puts native ad slots at fixed positions. Ad slots are
 * added among the notifications, so every notification is drawn.
 */
public class RecentNotificationsAdapter extends RecyclerView.Adapter<RecentNotificationsAdapter.ViewHolder> {

    /**
     * View type for a drawn notification card; getItemViewType returns 0 for dividers and
     * LIST_AD_DELTA for ads, so this value must differ from both.
     */
    private static final int CONTENT = 5;
    /**
     * Serves both as the ad interval (row 6, row 12 and so on are ads) and as the ad row's view
     * type, so changing it moves the ads and changes the type value together.
     */
    private int LIST_AD_DELTA = 6;
    private List<Notification> notificationList;
    /**
     * Must implement ViewModelStoreOwner and LifecycleOwner, since the constructor and the like
     * observer cast it; onCreateViewHolder replaces it with the parent's context when it builds an
     * ad row.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private boolean isUserSubscribed;
    /**
     * Holds the row most recently passed to getItemViewType, which need not be the row being
     * bound.
     */
    public int appPosition;
    public Activity mActivityContext;

    //ViewModels
    private DatabaseViewModel databaseViewModel;
    private CommonViewModel commonViewModel;

    //FirebaseAnalytics:
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shared scratch field for the last inflated row; onCreateViewHolder reassigns it before
     * wrapping it in a holder.
     */
    View notificationsListView;

    /**
     * Keeps the caller's list itself rather than a copy; the activity is used for ad views, toasts
     * and the share chooser, while mContext feeds Glide, preferences and the view models.
     */
    public RecentNotificationsAdapter(List<Notification> notifications, Context mContext, Activity activity, OnItemClickListener onItemClickListener) {
        this.notificationList = notifications;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.mActivityContext = activity;

        // Both view models come from the owner's store, so they are the same instances the owning
        // screen gets from that owner.
        databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(DatabaseViewModel.class);
        commonViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(CommonViewModel.class);

        //FirebaseAnalytics:
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subscription is checked when each holder is created, and ad holders are never rebound,
        // so a status change reaches only holders made afterwards.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        String postListViewType = AppPreferences.getPostListViewType(mContext);
        // Ad rows are recognised by the LIST_AD_DELTA view type, which getItemViewType returns for
        // them.
        if (viewType == LIST_AD_DELTA) {
            if (!isUserSubscribed) {
                notificationsListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                mContext = parent.getContext();
                return new ViewHolderAdmob(notificationsListView, mActivityContext);
            } else {
                // Subscribed users still get an ad row, only hidden, so row positions and the
                // row-to-item mapping stay the same as for free users.
                notificationsListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                notificationsListView.setVisibility(View.GONE);
            }
        } else {
            // Divider items (type 0) also reach this branch and get a hidden card layout.
            if (postListViewType.equals("large")) {
                notificationsListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.large_card_view_item, parent, false);
            }

            if (postListViewType.equals("small")) {
                notificationsListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.small_card_view_item, parent, false);
            }
            if (viewType == 0) {
                notificationsListView.setVisibility(View.GONE);
            }
        }

        return new ViewHolder(notificationsListView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the row to its notification; with "small", row 7 has one ad above it and shows item
        // 6. Ad rows also fetch an item here, but it is not drawn.
        Notification currentDataModel = notificationList.get(position - adsBefore(position));
        // Ad slots and dividers skip binding and get no item click listener.
        if (getItemViewType(position) == CONTENT) {
            holder.tvTitle.setText(currentDataModel.getNotificationTitle());
            Glide.with(mContext).load(currentDataModel.getNotificationImageUrl()).into(holder.ivPostImage);

            String postTitle = currentDataModel.getNotificationTitle();
            String notificationImageUrl = currentDataModel.getNotificationImageUrl();
            String postUrl = currentDataModel.getNotificationUrl();

            // Both icons are set on every bind because holders are reused across rows; without the
            // else branches a recycled holder would keep the previous row's state.
            if (databaseViewModel.isNewsBookmarked(postUrl) == 1) {
                holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);
            } else {
                holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);
            }

            if (databaseViewModel.isNewsLiked(postUrl) == 1) {
                holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);
            }

            holder.ivLike.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("clicked", 1);
                mFirebaseAnalytics.logEvent("like_btn_recent_notifications", bundle);

                //Insert Liked News On Server; the observer is removed once the answer has come:
                LiveData<Resource<LikeNewsResponse>> likeResult = commonViewModel.insertLikedNewsOnServer(databaseViewModel.isNewsLiked(postUrl), postTitle, notificationImageUrl, postUrl);
                // The observer is tied to mContext's lifecycle; LOADING keeps it attached, while
                // any other status shows a toast (SUCCESS with data, or ERROR) and detaches it, so
                // one click yields one answer.
                likeResult.observe((LifecycleOwner) mContext, resource -> {
                    switch (resource.status) {
                        case SUCCESS:
                            if (resource.data != null) {
                                String message = resource.data.getMessage();
                                Utils.showToast(mContext, message);
                            }
                            break;

                        case ERROR:
                            Utils.showToast(mContext, resource.message);
                            break;

                        default:
                    }
                    if (resource.status != Resource.Status.LOADING) {
                        likeResult.removeObservers((LifecycleOwner) mContext);
                    }
                });

                // The local toggle runs after the server request above, so the server gets the
                // liked state from before this click; swapping the order would send the new state.
                if (databaseViewModel.isNewsLiked(postUrl) == 1) {
                    //News is already liked
                    databaseViewModel.deleteLikedNews(postUrl);
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);

                } else {
                    //If not liked, then insert news to liked news:
                    databaseViewModel.insertLikedNews(new LikedNews(postTitle, postUrl, true));
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);

                }
            });

            holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two checks compare against 1 and 0 separately, so any other return value
                    // leaves the bookmark and its icon unchanged.
                    if (databaseViewModel.isNewsBookmarked(postUrl) == 1) {
                        databaseViewModel.deleteBookmarkByUrl(postUrl);
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);
                        Utils.showToast(mActivityContext, "Bookmark removed");
                    } else if (databaseViewModel.isNewsBookmarked(postUrl) == 0) {
                        databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                        Utils.showToast(mActivityContext, "Bookmarked");
                    }
                }
            });



            // Shares only the notification URL as plain text through the system chooser; a failure
            // to start it is logged, not thrown.
            holder.ivShare.setOnClickListener(view -> {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                    mActivityContext.startActivity(Intent.createChooser(shareIntent, "Share On:"));
                } catch (Exception e) {
                    Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
                }
            });
            // currentDataModel is captured at bind time, so the click reports the notification
            // this holder was last bound to.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(currentDataModel));
        }
    }

    @Override
    public int getItemCount() {
        // Grows the count one row at a time until the row just past the end would map to index
        // size, so every notification gets a row. For example, "small" with 10 items:
        // adsBefore(10)=1 maps row 10 to item 9, so the count becomes 11, with row 6 the ad. An
        // empty list gives 0.
        int rows = notificationList.size();
        // Ad rows are added among the notifications, until the rows hold every notification.
        while (rows - adsBefore(rows) < notificationList.size()) {
            rows++;
        }
        return rows;
    }

    /**
     * The number of ad rows above the given row; an item row shows the item at its position less
     * this number.
     */
    private int adsBefore(int position) {
        // Small layout: one ad for each full block of six rows after row 0, so rows 1-6 have none
        // above and rows 7-12 have one. Row 6 is itself an ad. Large layout adds the row-2 ad for
        // every row past it: row 3 has one ad above and shows item 2, and row 7 has two and shows
        // item 5.
        int ads = position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
        return AppPreferences.getPostListViewType(mContext).equals("large") && position > 2 ? ads + 1 : ads;
    }


    /**
     * Ids are row positions, so an id stays with the row, not with the notification shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Like onBindViewHolder, this fetches an item for every row, ad rows included; the ad
        // checks below take priority over its divider flag.
        Notification currentDataModel = notificationList.get(position - adsBefore(position));
        appPosition = position;
        String postListViewType = AppPreferences.getPostListViewType(mContext);
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return LIST_AD_DELTA;
        }else if (postListViewType.equals("large") && position == 2) {
            return LIST_AD_DELTA;
        } else if (currentDataModel.getDivider()) {
            return 0;
        }
        else {
            return CONTENT;
        }
    }



    /**
     * Looks up the card's views once; ad and divider rows skip binding, so these fields are only
     * used for content rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivPostImage, ivBookmark, ivShare, ivLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.postTitle);
            ivPostImage = itemView.findViewById(R.id.postImage);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivLike = itemView.findViewById(R.id.ivLike);
        }
    }


    /**
     * Builds and loads its native ad once, at creation; onBindViewHolder skips ad rows, so a
     * reused ad holder keeps that ad. It extends ViewHolder so onCreateViewHolder can return it as
     * the adapter's holder type.
     */
    public class ViewHolderAdmob extends ViewHolder {

        private LinearLayout nativeAdContainer;
        AdMostView nativeBanner;

        public ViewHolderAdmob(View itemView, Activity mActivityContext) {
            super(itemView);

            String postListViewType = AppPreferences.getPostListViewType(mContext);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container_list);


            // The large layout binds the 250 native layout with main and back images; the small
            // one binds the 90 layout without them, and each loads under its own tag.
            if (postListViewType.equals("large")) {
                AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_250)
                        .iconImageId(R.id.ad_app_icon)
                        .titleId(R.id.ad_headline)
                        .callToActionId(R.id.ad_call_to_action)
                        .textId(R.id.ad_body)
                        .attributionId(R.id.ad_attribution)
                        .mainImageId(R.id.ad_image)
                        .backImageId(R.id.ad_back)
                        .privacyIconId(R.id.ad_privacy_icon)
                        .isRoundedMode(true)
                        .build();
                nativeBanner = new AdMostView(mActivityContext, mActivityContext.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View view) {
                        // The container is cleared first, so a repeat onReady replaces the ad
                        // instead of stacking a second one.
                        nativeAdContainer.removeAllViews();
                        /* We first check if the native ad is already linked to a view.
                         If that's the case, then we have to unlink it from the previous view before linking it to the current one. */
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A failed load is only logged; the container stays as inflated.
                        Log.i("AdmostMainNativeAd", "Failed to Load " + errorCode);
                    }

                    @Override
                    public void onClick(String s) {

                    }
                }, binder);

                nativeBanner.load("ListNativeLarge");
            } else {
                AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_90)
                        .iconImageId(R.id.ad_app_icon)
                        .titleId(R.id.ad_headline)
                        .callToActionId(R.id.ad_call_to_action)
                        .textId(R.id.ad_body)
                        .attributionId(R.id.ad_attribution)
                        .privacyIconId(R.id.ad_privacy_icon)
                        .isRoundedMode(true)
                        .build();

                nativeBanner = new AdMostView(mActivityContext, mActivityContext.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View view) {
                        nativeAdContainer.removeAllViews();
                        /* We first check if the native ad is already linked to a view.
                         If that's the case, then we have to unlink it from the previous view before linking it to the current one. */
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + errorCode);
                    }

                    @Override
                    public void onClick(String s) {

                    }
                }, binder);
                nativeBanner.load("ListNativeSmall");
            }
        }
    }

    /**
     * Receives the notification behind a tapped content card; ad and divider rows never call it.
     */
    public interface OnItemClickListener {
        void onItemClick(Notification notification);
    }
}
