/*
 * Shows recommended news stories in a RecyclerView, with native ad rows mixed in at fixed
 * positions and like, bookmark and share actions on each story card. getItemCount, getItemViewType
 * and onBindViewHolder all map a row position to an item index through adsBefore, which keeps the
 * row count, the ad rows and the item lookups consistent. The card layout and the ad size follow
 * the "large" or "small" list view preference, which is read again on each call. Subscribed users
 * get a hidden ad row instead of a loaded ad. Like and bookmark state comes from
 * DatabaseViewModel, and likes are also sent to the server through CommonViewModel; both view
 * models are obtained from the context cast to ViewModelStoreOwner.
 */
package com.wellalix.dailyirannews.ui.adapters;

import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.listener.AdMostViewListener;

import android.annotation.SuppressLint;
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
import com.wellalix.dailyirannews.models.UsersRecommendations;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class UsersRecommendationAdapter extends RecyclerView.Adapter<UsersRecommendationAdapter.ViewHolder> {
    /**
     * View type for story rows. Ad rows use LIST_AD_DELTA and divider rows use 0, so the three
     * values must stay distinct.
     */
    private static final int CONTENT = 5;
    /**
     * getItemViewType sets this to the last position it was asked about. RecyclerView may ask in
     * any order, so it is not necessarily the row that was last bound.
     */
    public int appPosition;
    /**
     * Shared by every onCreateViewHolder call, and each call reassigns it before wrapping it in a
     * holder.
     */
    View postListView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int LIST_AD_DELTA = 6;
    private Activity mActivity;
    /**
     * onCreateViewHolder replaces this with the parent's context when it makes an ad holder. Later
     * preference reads and Glide loads use whichever value is current.
     */
    private Context mContext;
    private List<UsersRecommendations> usersRecommendationsList;
    private OnItemClickListener onItemClickListener;
    /**
     * Read again each time a holder is created, so a change in subscription shows only on newly
     * created rows.
     */
    private boolean isUserSubscribed;
    private DatabaseViewModel databaseViewModel;
    private CommonViewModel commonViewModel;

    /**
     * The context must be both a ViewModelStoreOwner and a LifecycleOwner, because the like
     * observer casts it too; otherwise the casts throw ClassCastException. ViewModelProvider
     * returns the instances already held by that owner, so this adapter shares its view models
     * with the screen.
     */
    public UsersRecommendationAdapter(Activity mActivity, Context mContext, List<UsersRecommendations> usersRecommendationsList, OnItemClickListener onItemClickListener) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.usersRecommendationsList = usersRecommendationsList;
        this.onItemClickListener = onItemClickListener;

        this.databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(DatabaseViewModel.class);
        this.commonViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(CommonViewModel.class);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        String postListViewType = AppPreferences.getPostListViewType(mContext);
        // LIST_AD_DELTA is both the ad spacing and the ad view type id, so changing it moves ads
        // and renumbers the type together. Dividers (type 0) also end up in the else branch and
        // get a hidden card layout.
        if (viewType == LIST_AD_DELTA) {
            //If user is subscribed, remove banner place completely
            if (!isUserSubscribed) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout, parent, false);
                // mContext is switched to the parent's context before ViewHolderAdmob reads the
                // list view preference through it.
                this.mContext = parent.getContext();
                return new ViewHolderAdmob(postListView, mActivity);
            } else {
                // For subscribed users the ad layout is inflated hidden and wrapped in a plain
                // ViewHolder. Its type is not CONTENT, so binding skips it and no ad is loaded.
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout, parent, false);
                postListView.setVisibility(View.GONE);
            }
        } else {
            if (postListViewType.equals("large")) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_card_view_item, parent, false);
            }
            if (postListViewType.equals("small")) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_card_view_item, parent, false);
            }
            if (viewType == 0) {
                postListView.setVisibility(View.GONE);
            }
        }
        return new UsersRecommendationAdapter.ViewHolder(postListView);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the row to its item. With small cards, row 7 has one ad above it (row 6), so it
        // shows item 6. With large cards, row 3 has the row-2 ad above it, so it shows item 2. The
        // lookup also runs for ad and divider rows, whose item is then not used.
        final UsersRecommendations usersRecommendations = usersRecommendationsList.get(position - adsBefore(position));

        // Only content rows are bound and clickable. Ad and divider rows skip this.
        if (getItemViewType(position) == CONTENT) {
            holder.tvTitle.setText(usersRecommendations.getNewsTitle());
            holder.tvPostLikes.setVisibility(View.VISIBLE);
            holder.tvPostLikes.setText("Likes " + usersRecommendations.getNewsLiked());
            Glide.with(mContext).load(usersRecommendations.getNewsImage()).into(holder.ivPostImage);

            final String postTitle = usersRecommendations.getNewsTitle();
            final String newsImage = usersRecommendations.getNewsImage();
            final String postUrl = usersRecommendations.getNewsUrl();

            // Both icons are set from the database on every bind, because a recycled holder still
            // shows the icons of the item it last displayed.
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

            // Toggles the like both on the server and in the local table, and flips the icon at
            // once without waiting for the server's answer.
            holder.ivLike.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("clicked", 1);
                // Logs a click event with the value 1 under an event name specific to this list.
                mFirebaseAnalytics.logEvent("like_btn_recommended_news", bundle);
                // The server call gets the liked state from before the local toggle below, so it
                // must run first. Each click's observer is removed once its answer has come.
                LiveData<Resource<LikeNewsResponse>> likeResult = commonViewModel.insertLikedNewsOnServer(databaseViewModel.isNewsLiked(postUrl), postTitle, newsImage, postUrl);
                // The observer is tied to the screen's lifecycle, so it also stops if the screen
                // is destroyed before an answer arrives.
                likeResult.observe((LifecycleOwner) mContext, listResource -> {
                    switch (listResource.status) {
                        case SUCCESS:
                            if (listResource.data != null) {
                                String message = listResource.data.getMessage();
                                Utils.showToast(mContext, message);
                            }
                            break;
                        case ERROR:
                            Utils.showToast(mContext, listResource.message);
                            break;
                    }
                    if (listResource.status != Resource.Status.LOADING) {
                        likeResult.removeObservers((LifecycleOwner) mContext);
                    }
                });

                // The local state is read again here, after the server call has taken the old
                // value, and this branch flips it.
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
                    // isNewsBookmarked may be queried twice. A result of 1 removes the bookmark, 0
                    // adds one, and any other value changes nothing.
                    if (databaseViewModel.isNewsBookmarked(postUrl) == 1) {
                        databaseViewModel.deleteBookmarkByUrl(postUrl);
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);

                        Utils.showToast(mActivity, "Bookmark removed");
                    } else if (databaseViewModel.isNewsBookmarked(postUrl) == 0) {
                        databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);

                        Utils.showToast(mActivity, "Bookmarked");
                    }

                }
            });

            // Shares only the story URL, as plain text, through the system chooser. Any exception
            // is logged rather than thrown out of the click handler.
            holder.ivShare.setOnClickListener(view -> {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                    mActivity.startActivity(Intent.createChooser(shareIntent, "Share On:"));
                } catch (Exception e) {
                    Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
                }
            });

            //This is used to get item click on recycler view
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(usersRecommendations));
        }

    }

    @Override
    public int getItemCount() {
        // Example with small cards and 10 items: 10 rows have 1 ad before the end, so only 9 items
        // fit. 11 rows still have 1 ad and fit all 10, so the count is 11. With large cards and 3
        // items the count is 4 (item, item, ad, item). An empty list gives 0.
        int rows = usersRecommendationsList.size();
        // Ad rows are added among the items, until the rows hold every item.
        while (rows - adsBefore(rows) < usersRecommendationsList.size()) {
            rows++;
        }
        return rows;
    }

    /**
     * The number of ad rows above the given row; an item row shows the item at its position less
     * this number.
     */
    private int adsBefore(int position) {
        // (position - 1) / 6 counts the ads at rows 6, 12 and so on that lie strictly above this
        // row: row 6 gives 0, row 7 gives 1, row 13 gives 2. Large cards add one for the row-2 ad
        // on every row after row 2.
        int ads = position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
        return AppPreferences.getPostListViewType(mContext).equals("large") && position > 2 ? ads + 1 : ads;
    }

    /**
     * Order of checks: every sixth position gets an ad (6, 12, 18…), and large cards also get one
     * at position 2; ads are added among the items. Other rows are dividers or content.
     */
    @Override
    public int getItemViewType(int position) {
        // The item is fetched before the ad checks because its divider flag decides the type of
        // non-ad rows. For an ad row the fetched item is not used.
        final UsersRecommendations post = usersRecommendationsList.get(position - adsBefore(position));
        appPosition = position;
        String postListViewType = AppPreferences.getPostListViewType(mContext);

        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return LIST_AD_DELTA;
        } else if (postListViewType.equals("large") && position == 2) {
            return LIST_AD_DELTA;
        } else if (post.getDivider()) {
            return 0;
        } else {
            return CONTENT;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UsersRecommendations usersRecommendation);
    }

    /**
     * Returns the row position as the id, so an id follows the position rather than the item. It
     * has effect only when stable ids are turned on.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Views are looked up by id in whichever layout was inflated. Ad layouts also pass through
     * this constructor, but binding touches these views only on CONTENT rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPostLikes;
        ImageView ivPostImage, ivShare, ivBookmark, ivLike;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.postTitle);
            tvPostLikes = itemView.findViewById(R.id.postLikes);
            ivPostImage = itemView.findViewById(R.id.postImage);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivLike = itemView.findViewById(R.id.ivLike);
        }
    }

    /**
     * The ad is built and loaded in this constructor, once per holder. Binding does nothing for ad
     * rows, so a recycled ad holder keeps the ad it already has.
     */
    public class ViewHolderAdmob extends ViewHolder {
        private LinearLayout nativeAdContainer;
        AdMostView nativeBanner;

        public ViewHolderAdmob(View itemView, Activity activity) {
            super(itemView);
            // Reads the preference through mContext, which onCreateViewHolder has just set to the
            // parent's context.
            String postListViewType = AppPreferences.getPostListViewType(mContext);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container_list);

            if (postListViewType.equals("large")) {
                // Large cards use the 250 layout, which maps a main image and a background image.
                // The small branch's 90 layout maps the same views without those two.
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

                nativeBanner = new AdMostView(activity, activity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View view) {
                        // Clears the container and detaches the ad view from any earlier parent
                        // before adding it, because addView throws IllegalStateException for a
                        // view that already has a parent.
                        nativeAdContainer.removeAllViews();

                        if (view.getParent() != null) {
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeAllViews();
                            }
                        }
                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onClick(String s) {

                    }

                    @Override
                    public void onFail(int errorCode) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + errorCode);
                    }

                }, binder);
                // The tag passed to load differs between the large and small branches.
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

                nativeBanner = new AdMostView(activity, activity.getString(R.string.admost_native), new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View view) {
                        // Same placement steps as in the large branch: clear the container, detach
                        // the view from any earlier parent, then add it.
                        nativeAdContainer.removeAllViews();

                        if (view.getParent() != null) {
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeAllViews();
                            }
                        }
                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);
                    }

                    @Override
                    public void onClick(String s) {

                    }

                    @Override
                    public void onFail(int errorCode) {
                        Log.i("AdmostMainNativeAd", "Failed to Load " + errorCode);
                    }

                }, binder);
                nativeBanner.load("ListNativeSmall");
            }
        }
    }

}
