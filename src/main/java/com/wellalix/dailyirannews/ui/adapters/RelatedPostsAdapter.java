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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPost;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPostContent;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Shows related posts as cards, with every third row after the first used as a native ad slot for
 * users who are not subscribed. Ad slots are added among the list entries, so every entry is
 * shown.
 */
public class RelatedPostsAdapter extends RecyclerView.Adapter<RelatedPostsAdapter.ViewHolder> {

    /**
     * View type for post rows, returned by getItemViewType.
     * LIST_AD_DELTA (3) is both the ad interval and the ad view type, so it must stay different
     * from 2 and from the divider type 0.
     */
    private static final int CONTENT = 2;
    private List<RelatedPost> relatedPostList;
    private OnItemClickListener relatedPostClickListener;
    private Context mContext;
    private Activity mActivity;
    CommonViewModel commonViewModel;
    private DatabaseViewModel databaseViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int LIST_AD_DELTA = 3;
    private boolean isUserSubscribed;
    View relatedPostsListView;

    /**
     * The context must be a FragmentActivity. It is cast to one here and again in
     * onBindViewHolder, so any other context throws ClassCastException. The view models are scoped
     * to that activity and shared with it.
     */
    public RelatedPostsAdapter(List<RelatedPost> relatedPostList, Context context, Activity myActivity, OnItemClickListener clickListener) {
        this.relatedPostList = relatedPostList;
        this.relatedPostClickListener = clickListener;
        mContext = context;
        mActivity = myActivity;
        commonViewModel = new ViewModelProvider((FragmentActivity) context).get(CommonViewModel.class);
        databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(DatabaseViewModel.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Subscription status is read again for every new holder, so a change only affects holders
        // created afterwards.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        String postListViewType = AppPreferences.getPostListViewType(mContext);

        if (viewType == LIST_AD_DELTA) {
            if (!isUserSubscribed) {
                relatedPostsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout,
                        parent, false);
                // ViewHolderAdmob reads mContext for the list-view preference, so the context is
                // updated before it is constructed.
                mContext = parent.getContext();
                return new ViewHolderAdmob(relatedPostsListView, mActivity);
            } else {
                relatedPostsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout,
                        parent, false);
                // Subscribed users get the ad layout collapsed inside a plain ViewHolder, so no ad
                // is requested for that slot.
                relatedPostsListView.setVisibility(View.GONE);
            }
        } else {
            // Divider rows (type 0) also take this branch and get a hidden card layout.
            if (postListViewType.equals("large")) {
                relatedPostsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_card_view_item,
                        parent, false);
            }
            if (postListViewType.equals("small")) {
                relatedPostsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_card_view_item,
                        parent, false);
            }
            if (viewType == 0) {
                relatedPostsListView.setVisibility(View.GONE);
            }
        }

        return new ViewHolder(relatedPostsListView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelatedPost relatedPost = relatedPostList.get(position - adsBefore(position));

        // Only post rows are filled in and clickable. Ad and divider holders keep their views
        // exactly as they were inflated.
        if (getItemViewType(position) == CONTENT) {
            holder.tvPostTitle.setText(relatedPost.getRelatedPostTitle());
            holder.tvPostTime.setText(relatedPost.getRelatedPostDate());
            Glide.with(mContext)
                    .load(relatedPost.getPostImage().getRelatedPostImage())
                    .into(holder.ivPostImage);

            String postTitle = relatedPost.getRelatedPostTitle();
            String postImageUrl = relatedPost.getPostImage().getRelatedPostImage();

            // Bookmark and like state is keyed by the source URL found inside the full post
            // content, not by the post id. So the icons and the like, bookmark and share listeners
            // are only set after that content arrives. Because the activity is the lifecycle
            // owner, results are delivered only while it is at least started. A reused row stops
            // observing the request of the post it showed before.
            if (holder.postContent != null) {
                holder.postContent.removeObservers((FragmentActivity) mContext);
            }
            holder.postContent = commonViewModel.getRelatedPostContent(relatedPost.getRelatedPostId());
            holder.postContent.
                    observe((FragmentActivity) mContext, relatedPostContentResource -> {

                        if (relatedPostContentResource.data != null) {
                            RelatedPostContent relatedPostContent = relatedPostContentResource.data;

                            // Extract the source url from the post content
                            String postUrl = Utils.getSourceUrl(relatedPostContent.getContent().getPostContent());

                            // Check whether this news is bookmarked from local db or not
                            // This is to change the image of bookmark icon
                            int isBookmarked = databaseViewModel.isNewsBookmarked(postUrl);
                            // Only 1 counts as bookmarked; any other value shows the empty icon.
                            if (isBookmarked == 1) {
                                holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);
                            }

                            // Check whether this news is liked from local db or not
                            // This is to change the image of like icon
                            int isLiked = databaseViewModel.isNewsLiked(postUrl);
                            if (isLiked == 1) {
                                holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
                            } else {
                                holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);
                            }

                            holder.ivLike.setOnClickListener( view -> {

                                Bundle params = new Bundle();
                                params.putInt("clicked", 1);
                                mFirebaseAnalytics.logEvent("like_btn_related_news", params);

                                // insert like news on server
                                int status = databaseViewModel.isNewsLiked(postUrl);

                                LiveData<Resource<LikeNewsResponse>> likeNewsResponseResource = commonViewModel.insertLikedNewsOnServer(status, postTitle, postImageUrl, postUrl);
                                // The server reply only produces a toast. The icon and the local
                                // database are updated straight away below, without waiting for
                                // it.
                                likeNewsResponseResource.observe((LifecycleOwner) mContext, resource -> {
                                    switch (resource.status) {
                                        case SUCCESS:
                                            if (resource.data != null) {
                                                String msg = resource.data.getMessage();
                                                Utils.showToast(mContext, msg);
                                            }
                                            break;
                                        case ERROR:
                                            Utils.showToast(mContext, resource.message);
                                            break;
                                    }
                                    if (resource.status != Resource.Status.LOADING) {
                                        likeNewsResponseResource.removeObservers((LifecycleOwner) mContext);
                                    }
                                });

                                // Insert like news in local database
                                if (databaseViewModel.isNewsLiked(postUrl) == 1) {
                                    // Remove from db and also ui
                                    databaseViewModel.deleteLikedNews(postUrl);
                                    holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);
                                } else {
                                    // Insert news in db and update ui
                                    databaseViewModel.insertLikedNews(new LikedNews(postTitle, postUrl, true));
                                    holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
                                }
                            });

                            // This toggles the bookmark in the local database only. A value other
                            // than 0 or 1 changes nothing and shows no toast.
                            holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Unbookmark a post
                                    if (databaseViewModel.isNewsBookmarked(postUrl) == 1) {
                                        // Remove from db and also ui
                                        databaseViewModel.deleteBookmarkByUrl(postUrl);
                                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);

                                        Utils.showToast(mContext, "Bookmark removed");
                                    }

                                    // bookmark an post
                                    else if (databaseViewModel.isNewsBookmarked(postUrl) == 0) {
                                        // Insert news in db and update ui
                                        databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));
                                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);

                                        Utils.showToast(mContext, "Bookmarked");
                                    }
                                }
                            });

                            // On Click Share News
                            holder.ivShare.setOnClickListener( view -> {
                                // If the share chooser fails to start, the error is logged instead
                                // of escaping the click handler.
                                try {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    // The extracted source URL is shared, not the post title.
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                                    mActivity.startActivity(Intent.createChooser(sharingIntent, "Share On:"));
                                } catch (Exception e) {
                                    Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
                                }
                            });
                        }
                    });

            holder.itemView.setOnClickListener( view -> relatedPostClickListener.onItemClick(relatedPost));
        }


    }

    @Override
    public int getItemCount() {
        int rows = relatedPostList.size();
        // Ad rows are added among the posts, until the rows hold every post.
        while (rows - adsBefore(rows) < relatedPostList.size()) {
            rows++;
        }
        return rows;
    }

    /**
     * The number of ad rows above the given row; a post row shows the post at its position less
     * this number.
     */
    private int adsBefore(int position) {
        return position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 3, 6 and 9 are ads, added among the posts, while 0, 1, 2, 4 and 5 are posts or
        // dividers.
        // Every third position after the first one holds an ad
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return LIST_AD_DELTA;
        }
        if (relatedPostList.get(position - adsBefore(position)).getDivider()) {
            return 0;
        }
        return CONTENT;
    }

    /**
     * Looks up all card views once. An id that is missing from the inflated layout leaves its
     * field null; only post rows read these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPostTitle, tvPostTime;
        ImageView ivPostImage, ivShare, ivBookmark, ivLike;
        LiveData<Resource<RelatedPostContent>> postContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPostTitle = itemView.findViewById(R.id.postTitle);
            tvPostTime = itemView.findViewById(R.id.postTiming);
            ivPostImage = itemView.findViewById(R.id.postImage);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivLike = itemView.findViewById(R.id.ivLike);
        }
    }

    /**
     * Holder for an ad slot; the ad layout depends on the list-view preference. "large" uses the
     * 250 layout with main and back images, and any other value uses the 90 layout without them.
     */
    public class ViewHolderAdmob extends ViewHolder {

        AdMostView nativeBanner;
        private LinearLayout nativeAdContainer;

        public ViewHolderAdmob(@NonNull View itemView, Activity mActivity) {
            super(itemView);

            String postListViewType = AppPreferences.getPostListViewType(mContext);

            nativeAdContainer = itemView.findViewById(R.id.native_ad_container_list);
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

                nativeBanner = new AdMostView(mActivity, mActivity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View adView) {
                        // A View can have only one parent, so the ad is detached from any earlier
                        // container before it is added. Otherwise addView throws
                        // IllegalStateException.
                        nativeAdContainer.removeAllViews();
                        if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        // Add the ad into our container layout
                        nativeAdContainer.addView(adView);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int reason) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + reason);
                    }

                    @Override
                    public void onClick(String network) {
                    }
                }, binder);

                // This code is for a unique placement
                nativeBanner.load("ListNativeLarge");
            }else{
                AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_90)
                        .iconImageId(R.id.ad_app_icon)
                        .titleId(R.id.ad_headline)
                        .callToActionId(R.id.ad_call_to_action)
                        .textId(R.id.ad_body)
                        .attributionId(R.id.ad_attribution)
                        .privacyIconId(R.id.ad_privacy_icon)
                        .isRoundedMode(true)
                        .build();

                nativeBanner = new AdMostView(mActivity, mActivity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View adView) {
                        // As in the large variant, the ad view must be detached from any earlier
                        // parent before addView.
                        nativeAdContainer.removeAllViews();
                        if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        // Add the ad into our container layout
                        nativeAdContainer.addView(adView);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onFail(int reason) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + reason);
                    }

                    @Override
                    public void onClick(String network) {
                    }
                }, binder);

                // This code is for a unique placement
                nativeBanner.load("ListNativeSmall");
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(RelatedPost relatedPost);
    }
}
