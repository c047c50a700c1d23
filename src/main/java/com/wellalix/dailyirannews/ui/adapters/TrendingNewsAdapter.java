/*
 * Fills a RecyclerView with trending news cards and mixes native ad rows in among them. The
 * adapter's position methods all work from adsBefore, which turns a row position into an index in
 * the news list. getItemCount grows the row count until every news item has a row, and
 * getItemViewType labels each row as an ad, a hidden divider or a content card. onCreateViewHolder
 * inflates a view for that type, taking the subscription status into account. onBindViewHolder
 * fills content rows and wires like, bookmark, share and item clicks through the two shared view
 * models. The "large" or "small" list type is read from preferences on every call, so it must not
 * change while the list is showing.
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
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Row types are LIST_AD_DELTA (6) for ads, 0 for dividers and CONTENT (5) for news cards, so the
 * value 6 serves both as the ad spacing and as the ad view type.
 */
public class TrendingNewsAdapter extends RecyclerView.Adapter<TrendingNewsAdapter.ViewHolder> {

    /**
     * Ad spacing: in the small layout, positions 6, 12, 18 and so on are ads. Changing it also
     * changes the ad view type id.
     */
    private int LIST_AD_DELTA = 6;

    /**
     * Refreshed in onCreateViewHolder, so a change in subscription only affects view holders
     * created after that change.
     */
    private boolean isUserSubscribed;
    private List<TrendingNews> trendingNewsList;
    private Context mContext;
    private Activity mActivityContext;
    private DatabaseViewModel databaseViewModel;
    private CommonViewModel commonViewModel;
    private TrendingNewsClickListener trendingNewsClickListener;
    /**
     * Scratch field reused by onCreateViewHolder. If the list type is neither "large" nor "small",
     * it still holds the view inflated by the previous call.
     */
    View postListView;
    private static final int CONTENT = 5;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The context must be both a ViewModelStoreOwner and a LifecycleOwner (in practice the hosting
     * activity). The casts here and in the like click throw ClassCastException otherwise.
     */
    public TrendingNewsAdapter(List<TrendingNews> trendingNewsList, Context context, Activity activity,
                               TrendingNewsClickListener mListener) {
        this.trendingNewsList = trendingNewsList;
        this.mContext = context;
        this.mActivityContext = activity;

        this.trendingNewsClickListener = mListener;
        // Both view models come from the owner's store, so they are the same instances the host
        // screen gets for the same classes.
        databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(DatabaseViewModel.class);
        commonViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(CommonViewModel.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Read here rather than in the constructor, so holders inflated later pick up a new
        // subscription state.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mActivityContext);
        String postListViewType = AppPreferences.getPostListViewType(mContext);

        if (viewType == LIST_AD_DELTA) {
            if (!isUserSubscribed) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout, parent, false);
                // mContext is replaced before the ad holder is built, because the ViewHolderAdMob
                // constructor reads the list type through mContext.
                mContext = parent.getContext();
                return new ViewHolderAdMob(postListView, mActivityContext);
                }
            else {
                // A subscribed user still gets an ad-type row, but its view is GONE and it is
                // wrapped in a plain ViewHolder. onBindViewHolder leaves it alone because its type
                // is not CONTENT.
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout, parent, false);
                postListView.setVisibility(View.GONE);
            }
        }

        else {

            // The card layout must match the list type that adsBefore and getItemViewType read, so
            // ad placement and card size stay in step.
            if (postListViewType.equals("large")) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_card_view_item, parent, false);
            }
            if (postListViewType.equals("small")) {
                postListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_card_view_item, parent, false);
            }
            // A divider row (type 0) shows no card.
            if (viewType == 0) {
                postListView.setVisibility(View.GONE);
            }

        }

        // Reached for content rows, divider rows and hidden ad rows.
        return new ViewHolder(postListView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the row to its news index. For example, in the small layout row 7 gives 7 - (6/6) =
        // 6, the item row 6 would have shown if it were not an ad. This runs for every row,
        // including ads and dividers.
        TrendingNews news = trendingNewsList.get(position - adsBefore(position));

        // Only content rows bind title, image, buttons and the item click.
        if(getItemViewType(position) == CONTENT) {
            holder.tvPostTitle.setText(news.getNewsTitle());
            holder.ivPostOpen.setVisibility(View.VISIBLE);
            holder.tvPostOpenCount.setVisibility(View.VISIBLE);
            holder.tvPostTiming.setVisibility(View.INVISIBLE);
            holder.tvPostOpenCount.setText(news.getNewsOpenCount());

            // Glide uses mContext, which may be the parent view's context if an ad holder was
            // created earlier.
            Glide.with(mContext).load(news.getNewsImageUrl()).into(holder.ivPostImage);

            String postTitle = news.getNewsTitle();
            String newsImageUrl = news.getNewsImageUrl();
            String postUrl = news.getNewsUrl();

            // The view model returns 1 for a stored bookmark. Any other value shows the unfilled
            // icon.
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
                // Firebase Analytics
                Bundle bundle = new Bundle();
                bundle.putInt("clicked", 1);
                mFirebaseAnalytics.logEvent("like_btn_trending_news" , bundle);

                // The liked state is read here, before the local toggle below, so the server gets
                // the state from before this click. The observer is removed once the answer has come.
                LiveData<Resource<LikeNewsResponse>> likeResult = commonViewModel.insertLikedNewsOnServer(databaseViewModel.isNewsLiked(postUrl), postTitle,
                        newsImageUrl, postUrl);
                // The observer is tied to the host's lifecycle, so a result arriving after the
                // host is destroyed is dropped.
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

                        case LOADING:
                        default:
                    }
                    // LOADING keeps the observer, so the later SUCCESS or ERROR still produces a
                    // toast. Once that arrives, the observer is removed so a repeated tap does not
                    // stack observers on an old LiveData.
                    if (resource.status != Resource.Status.LOADING) {
                        likeResult.removeObservers((LifecycleOwner) mContext);
                    }
                });


                // The local toggle runs right away, without waiting for the server reply, so the
                // icon changes even if the server call fails.
                if (databaseViewModel.isNewsLiked(postUrl) == 1) {

                    // deleting from the database
                    databaseViewModel.deleteLikedNews(postUrl);

                    // change the liked button
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);


                } else {

                    // adding into the database
                    databaseViewModel.insertLikedNews(new LikedNews(postTitle, postUrl, true));

                    // change the liked button
                    holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
                }
            });

            holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The state is read fresh on each tap rather than captured at bind time. Only
                    // 1 removes and only 0 adds, so any other value leaves everything unchanged.
                    if (databaseViewModel.isNewsBookmarked(postUrl) == 1) {
                        // deleting from the database
                        databaseViewModel.deleteBookmarkByUrl(postUrl);

                        // change the bookmark button
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);

                        Utils.showToast(mActivityContext, "Bookmark removed");

                    } else if (databaseViewModel.isNewsBookmarked(postUrl) == 0) {
                        // adding into the database
                        databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));

                        // change the bookmark button
                        holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);

                        Utils.showToast(mActivityContext, "Bookmarked");
                    }

                }
            });



            // Shares the URL only, as plain text through the system chooser. If starting the
            // activity fails, the error is logged and not shown to the user.
            holder.ivShare.setOnClickListener(view -> {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                    mActivityContext.startActivity(Intent.createChooser(shareIntent, "Share On:"));
                } catch(Exception e) {
                    Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
                }
            });

            // The listener receives the TrendingNews captured at bind time, so a recycled holder
            // reports the item it was last bound to.
            holder.itemView.setOnClickListener((view) -> trendingNewsClickListener.onTrendingNewsClick(news));
        }
    }

    @Override
    public int getItemCount() {
        // Example, small layout with 7 items: start at 7, and adsBefore(7)=1 gives 6 < 7, so count
        // 8. Then adsBefore(8)=1 gives 7 < 7, which stops, so there are 8 rows and row 6 is the
        // ad. With exactly 6 items, adsBefore(6)=0, so no ad row is added.
        int listSize = trendingNewsList.size();
        // Ad rows are added among the news rows, until the rows hold every news item.
        while (listSize - adsBefore(listSize) < trendingNewsList.size()) {
            listSize++;
        }

        Utils.infoLog("listSize", "Not divided size " + trendingNewsList.size());

        return listSize;
    }

    /**
     * The number of ad rows above the given row; a news row shows the item at its position less
     * this number.
     */
    private int adsBefore(int position) {
        // Counts ad rows at 6, 12, … strictly above the position. Row 6 gets (6-1)/6 = 0, since
        // the ad sits at 6 itself and the news it displaces moves to row 7.
        int ads = position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
        // The large layout adds one more ad at row 2, counted only for rows after it. Row 3 gives
        // 0+1 = 1, so it shows index 2, the item that row 2 was standing in for.
        return AppPreferences.getPostListViewType(mContext).equals("large") && position > 2 ? ads + 1 : ads;
    }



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
            tvPostTitle = itemView.findViewById(R.id.postTitle);
            tvPostTiming = itemView.findViewById(R.id.postTiming);
            tvPostOpenCount = itemView.findViewById(R.id.postOpenCount);
            ivPostOpen = itemView.findViewById(R.id.ivPostOpen);
            ivPostImage = itemView.findViewById(R.id.postImage);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivLike = itemView.findViewById(R.id.ivLike);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Runs the same index mapping as onBindViewHolder, even for ad rows. There it reads the
        // item the next row will show, which is only needed to get its divider flag.
        TrendingNews news = trendingNewsList.get(position - adsBefore(position));
        String postListViewType = AppPreferences.getPostListViewType(mContext);
        // A divider gets type 0, which gets a hidden card in onCreateViewHolder.
        Boolean isDivider = news.getDivider();

        // Positions 6, 12, 18 and so on become ad rows, added among the news rows. Position 0 is
        // never an ad.
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return LIST_AD_DELTA;
        }

        // The large layout has an extra early ad at row 2. This must stay in step with the
        // position > 2 term in adsBefore, or rows would skip or repeat items.
        if (postListViewType.equals("large") && position == 2) {
            return LIST_AD_DELTA;
        }

        // Unboxed directly, so getDivider must never return null here.
        if(isDivider) {

            return 0;
        }

        return CONTENT;

    }

    /**
     * Extends ViewHolder, so the news view lookups also run against the ad layout.
     * onBindViewHolder never touches them, because ad rows are not CONTENT.
     */
    public class ViewHolderAdMob extends ViewHolder {

        private LinearLayout nativeAdContainer;
        AdMostView nativeBanner ;

        public ViewHolderAdMob(final View view, Activity activity) {

            super(view);
            // The ad is requested once, when the holder is created. Rebinding a recycled ad holder
            // does not load a new ad.
            String postListViewType = AppPreferences.getPostListViewType(mContext);

                nativeAdContainer = view.findViewById(R.id.native_ad_container_list);

                if (postListViewType.equals("large")) {

                    // The large variant binds the 250 layout and adds a main image and a back
                    // image, which the small 90 variant leaves out.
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

                    // The listener runs later, when the ad network answers. It fills
                    // nativeAdContainer in place, since the holder is already on screen by then.
                    nativeBanner = new AdMostView(activity, activity.getString(R.string.admost_native), new AdMostViewListener() {
                        @Override
                        public void onReady(String network, int ecpm, View adView) {

                            // Clears any ad shown earlier in this container and detaches adView
                            // from a previous parent, because addView requires the view to have no
                            // parent.
                            nativeAdContainer.removeAllViews();
                            if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) adView.getParent()).removeAllViews();
                            }
                            nativeAdContainer.addView(adView);
                            Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);

                        }

                        @Override
                        public void onFail(int reason) {
                            // A failed load only logs. The container keeps whatever it held, or
                            // stays empty.
                            Log.i("AdmostMainNativeAd", "Failed to Load " + reason);

                        }

                        @Override
                        public void onClick(String network) {
                        }
                    }, binder);


                    // The string passed to load differs between the large and small variants, so
                    // the two can be told apart in the ad network's reporting.
                    nativeBanner.load("ListNativeLarge");

                } else {

                    // The small variant binds the compact 90 layout, with no main image or back
                    // image.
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
                        public void onReady(String network, int ecpm, View adView) {

                            // Same container clearing and parent detaching as in the large
                            // variant.
                            nativeAdContainer.removeAllViews();
                            if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) adView.getParent()).removeAllViews();
                            }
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


                    // Starts the small ad request, which the listener above completes
                    // asynchronously.
                    nativeBanner.load("ListNativeSmall");

                }

        }

    }


    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows shift, for example when an item
        // is added above this row.
        return position;
    }


    /**
     * Implemented by the host to act on a tapped news card.
     */
    public interface TrendingNewsClickListener {
        void onTrendingNewsClick(TrendingNews trendingNews);
    }



}
