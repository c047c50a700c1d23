/*
 * Shows a list of YouTube videos in a RecyclerView, with native ad rows placed among them. If the
 * stored subscription status says the user is subscribed, the ad rows are still inflated but
 * hidden. Row positions are mapped to list indexes by adsBefore, which getItemCount,
 * getItemViewType and onBindViewHolder all share, so the ad spacing rule must stay the same in all
 * three. The stored list view type ("large" or "small") picks the card layout, the ad layout and
 * whether an extra ad sits at row 2. Content rows read and toggle like and bookmark state through
 * DatabaseViewModel, send likes to the server through CommonViewModel, log a Firebase Analytics
 * event, and pass row taps to the YoutubeVideoClickListener.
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

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.models.YoutubeVideo;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Both view models come from the constructor's context, so that context must be a
 * ViewModelStoreOwner; like clicks also cast it to LifecycleOwner, so it must be both.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    /**
     * View type returned for ordinary video rows; ad rows use LIST_AD_DELTA (6) and divider rows
     * use 0, so the three values must stay distinct.
     */
    private static final int CONTENT = 5;

    /**
     * Holds videos only; ad rows have no entries here and are accounted for by adsBefore.
     */
    private List<YoutubeVideo> mVideosList;
    private Context mContext;
    private Activity mActivityContext;
    private YoutubeVideoClickListener youtubeVideoClickListener;
    private DatabaseViewModel databaseViewModel;
    private CommonViewModel commonViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Last view inflated by onCreateViewHolder, kept as a field and overwritten on each call.
     */
    View postListView;
    /**
     * Refreshed from preferences on every onCreateViewHolder call, so a change in subscription
     * reaches only holders created after it.
     */
    private boolean isUserSubscribed;
    /**
     * Used both as the gap between ads (every sixth row after row 0) and as the view type of ad
     * rows.
     */
    private int LIST_AD_DELTA = 6;

    public VideosAdapter(List<YoutubeVideo> videos, Context context, Activity activity ,YoutubeVideoClickListener mListener) {

        mVideosList = videos;
        mContext = context;
        mActivityContext = activity;
        youtubeVideoClickListener = mListener;

        // The casts throw ClassCastException unless the context is a ViewModelStoreOwner;
        // ViewModelProvider hands back the instance already held by that owner if there is one, so
        // state is shared with its other users.
        databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(DatabaseViewModel.class);
        commonViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(CommonViewModel.class);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

    }

    /**
     * Called with the video behind a tapped content row.
     */
    public interface YoutubeVideoClickListener {
        void onYoutubeVideoClick(YoutubeVideo youtubeVideo);
    }

    /**
     * Ad and divider rows also use this class, but their fields are never read, because
     * onBindViewHolder fills in content rows only.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPostTitle;
        TextView tvPostTiming;
        TextView tvPostOpenCount;
        ImageView ivPostOpen;
        ImageView ivPostImage;
        ImageView ivShare;
        ImageView ivBookmark;
        ImageView ivLike;

        public ViewHolder(View itemView) {

            super(itemView);

            this.tvPostTitle = itemView.findViewById(R.id.postTitle);
            this.tvPostTiming = itemView.findViewById(R.id.postTiming);
            this.tvPostOpenCount = itemView.findViewById(R.id.postOpenCount);
            this.ivPostOpen = itemView.findViewById(R.id.ivPostOpen);
            this.ivPostImage = itemView.findViewById(R.id.postImage);
            this.ivShare = itemView.findViewById(R.id.ivShare);
            this.ivBookmark = itemView.findViewById(R.id.ivBookmark);
            this.ivLike = itemView.findViewById(R.id.ivLike);

        }

    }

    /**
     * Builds and starts loading an AdMost native ad as soon as the holder is created, so each new
     * ad holder makes its own request; binding never touches it, so a recycled holder keeps the ad
     * it already has.
     */
    public class ViewHolderAdMob extends ViewHolder {

        private LinearLayout nativeAdContainer;

        AdMostView nativeBanner;

        public ViewHolderAdMob(final View view , Activity activity) {
            super(view);


            // Read from mContext, which onCreateViewHolder sets to the parent's context just
            // before building this holder.
            String postListViewType = AppPreferences.getPostListViewType(mContext);

            nativeAdContainer = view.findViewById(R.id.native_ad_container_list);

            AdMostViewBinder adMostViewBinder;

            // The large ad layout also maps a main image and a back image; the small one maps only
            // the icon, texts, attribution and privacy icon.
            if (postListViewType.equals("large")){

                adMostViewBinder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_250)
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

                nativeBanner = new AdMostView(activity, activity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, final View view) {

                        // The container is cleared first, so a second onReady on the same holder
                        // replaces the old ad instead of stacking below it.
                        nativeAdContainer.removeAllViews();

                        // A view can have only one parent, and addView throws
                        // IllegalStateException if the ad view is still attached elsewhere, so its
                        // old parent is cleared first.
                        if (view.getParent()!=null) {
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeAllViews();
                            }
                        }

                        nativeAdContainer.addView(view);

                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int reason) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + reason);
                    }

                    @Override
                    public void onClick(String network) {

                    }

                },adMostViewBinder);

                // Loading starts inside the constructor; when an ad is ready the listener fills
                // nativeAdContainer, and a failure is only logged.
                nativeBanner.load("ListNativeLarge");

            }else{

                adMostViewBinder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_90)
                        .iconImageId(R.id.ad_app_icon)
                        .titleId(R.id.ad_headline)
                        .callToActionId(R.id.ad_call_to_action)
                        .textId(R.id.ad_body)
                        .attributionId(R.id.ad_attribution)
                        .privacyIconId(R.id.ad_privacy_icon)
                        .isRoundedMode(true)
                        .build();

                nativeBanner = new AdMostView(activity, activity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View view) {
                        // Same steps as the large branch: clear the container, detach the ad view
                        // from any old parent, then attach it.
                        nativeAdContainer.removeAllViews();

                        if (view.getParent()!=null) {
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeAllViews();
                            }
                        }

                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int reason) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + reason);
                    }

                    @Override
                    public void onClick(String network) {

                    }

                },adMostViewBinder);
                nativeBanner.load("ListNativeSmall");

            }



        }


    }

    @Override
    public VideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mActivityContext);

        String postListViewType = AppPreferences.getPostListViewType(mContext);

        // Only unsubscribed users get a ViewHolderAdMob for ad rows. Subscribed users get the ad
        // layout hidden with View.GONE inside a plain ViewHolder, so the row takes no space and no
        // ad is requested.
        if (viewType == LIST_AD_DELTA) {
            if (!isUserSubscribed) {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                // Set before the ad holder is built, because its constructor reads the list view
                // type from mContext.
                mContext = parent.getContext();
                return new ViewHolderAdMob(postListView , mActivityContext);
            } else {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                postListView.setVisibility(View.GONE);
            }

        } else {
            if (postListViewType.equals("large")) {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.large_card_view_item, parent, false);
            }
            if (postListViewType.equals("small")) {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.small_card_view_item, parent, false);
            }
            // A divider row (type 0) shows no card.
            if (viewType == 0) {
                postListView.setVisibility(View.GONE);
            }
        }
        return new VideosAdapter.ViewHolder(postListView);
    }

    @Override
    public void onBindViewHolder(VideosAdapter.ViewHolder holder, int position) {

        // Ad rows are added among the videos; an ad row reads the video of the row below it.
        final YoutubeVideo currentVideo = mVideosList.get(position - adsBefore(position));

        // Only content rows are filled in and clickable. Ad and divider rows keep their layout as
        // inflated.
        if (getItemViewType(position) == CONTENT) {

            holder.tvPostTitle.setText(currentVideo.getVideoTitle());
            // The timing line is hidden on every video card; the open count and open icon are left
            // as the layout sets them.
            holder.tvPostTiming.setVisibility(View.GONE);

            Glide
                    .with(mContext)
                    .load(currentVideo.getVideoThumbnail())
                    .into(holder.ivPostImage);

            // Copied into finals so the click lambdas below capture this video's data at bind
            // time.
            final String postTitle = currentVideo.getVideoTitle();
            final String videoThumbnail = currentVideo.getVideoThumbnail();
            final String postUrl = currentVideo.getVideoUrl();


            // isNewsBookmarked and isNewsLiked return an int keyed on the video URL; only 1 counts
            // as set, and any other value shows the unfilled icon.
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

            // Every tap logs the analytics event first, whether the result is a like or an unlike.
            holder.ivLike.setOnClickListener(view -> {

                Bundle params = new Bundle();
                params.putInt("clicked", 1);
                mFirebaseAnalytics.logEvent("like_btn_trending_news", params);

                // The server gets the like state as it was before this click. The local toggle
                // below runs after the request is made and reverses that state. Moving the toggle
                // above this call would send the new state instead. The observer is removed once
                // the answer has come.
                LiveData<Resource<LikeNewsResponse>> likeResult = commonViewModel.insertLikedNewsOnServer(databaseViewModel.isNewsLiked(postUrl), postTitle,
                        videoThumbnail, postUrl);
                // The observer is tied to mContext as a LifecycleOwner, so it is also dropped if
                // that owner is destroyed before an answer comes.
                likeResult.observe((LifecycleOwner) mContext, resource -> {
                    switch (resource.status) {
                        case SUCCESS: {

                            // A success with no data shows no toast.
                            if (resource.data != null) {
                                String message = resource.data.getMessage();
                                Utils.showToast(mContext, message);
                            }
                            break;
                        }

                        case ERROR: {
                            Utils.showToast(mContext, resource.message);
                            break;
                        }
                        default: {

                        }

                    }
                    // While the status is LOADING the observer stays; SUCCESS or ERROR removes
                    // every observer this owner has on the LiveData.
                    if (resource.status != Resource.Status.LOADING) {
                        likeResult.removeObservers((LifecycleOwner) mContext);
                    }
                });
                // The like state is read again after the request is made, so the toggle flips
                // whatever the database reports now. Example: a read of 0 inserts a LikedNews row
                // and shows the filled thumb.
                if (databaseViewModel.isNewsLiked(postUrl) == 1) {

                    databaseViewModel.deleteLikedNews(postUrl);
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);

                } else {

                    databaseViewModel.insertLikedNews(new LikedNews(postTitle, postUrl, true));
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);

                }
            });

            holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only 1 and 0 lead to an action; any other value leaves the bookmark and icon
                    // unchanged and shows no toast.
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

            holder.ivShare.setOnClickListener(view -> {
                try {
                    // Only the URL is shared, as plain text through a system chooser; any
                    // exception thrown while starting it is logged and not rethrown.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                    mActivityContext.startActivity(Intent.createChooser(sharingIntent, "Share On:"));

                } catch (Exception e) {
                    Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
                }
            });

            // currentVideo is captured at bind time, so the listener gets the video this holder
            // was last bound to.
            holder.itemView.setOnClickListener(view -> youtubeVideoClickListener.onYoutubeVideoClick(currentVideo));
        }

    }

    @Override
    public int getItemCount() {
        // Example with "small" and 10 videos: 10 rows cover 10 − 1 = 9 videos, so rows becomes 11,
        // which covers 11 − 1 = 10 and stops. With "large", 10 videos need 12 rows, with ads at 2
        // and 6. An empty list returns 0.
        int rows = mVideosList.size();
        // Ad rows are added among the videos, until the rows hold every video.
        while (rows - adsBefore(rows) < mVideosList.size()) {
            rows++;
        }
        return rows;
    }

    /**
     * The number of ad rows above the given row; an item row shows the item at its position less
     * this number.
     */
    private int adsBefore(int position) {
        // Integer division counts the multiples of six strictly below the position. Row 6 gives
        // 5/6 = 0, because the ad at 6 is the row itself, and row 7 gives 6/6 = 1.
        int ads = position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
        // With "large", every row after 2 also counts the ad at row 2, so row 3 gives 1 and row 7
        // gives 2. The preference is read on every call, so changing it shifts the whole mapping.
        return AppPreferences.getPostListViewType(mContext).equals("large") && position > 2 ? ads + 1 : ads;
    }

    /**
     * Each row gets exactly one type. Every sixth position after 0 returns 6 (ad), and position 2
     * is also an ad with the "large" layout; ads are added among the videos. A divider returns 0,
     * everything else 5 (content). With the "large" layout, positions 2, 6 and 12 are ads. With
     * "small", only 6 and 12 are.
     */
    @Override
    public int getItemViewType(int position) {
        // The video is looked up before the type checks, so ad rows also index into mVideosList
        // and get the same video as the row below them.
        YoutubeVideo youtubeVideo = mVideosList.get(position - adsBefore(position));
        String postListViewType = AppPreferences.getPostListViewType(mContext);

        // The ad checks come before the divider check, so an ad position stays an ad even when its
        // mapped video is a divider.
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return LIST_AD_DELTA;
        } else if (postListViewType.equals("large") && position == 2) {
            return LIST_AD_DELTA;
        } else if (youtubeVideo.getDivider()) {
            return 0;
        } else {
            return CONTENT;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it follows positions rather than videos.
        return position;
    }

}
