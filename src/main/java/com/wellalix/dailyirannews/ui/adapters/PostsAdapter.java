/*
 * Binds a list of Post objects to RecyclerView rows, mixing native ad rows in at fixed positions
 * and hiding divider posts. adsBefore maps a row position to a post index. getItemCount grows the
 * row count until every post has a row. getItemViewType picks ad, divider or content from the
 * position and the stored list style, "large" or "small". onCreateViewHolder inflates a layout for
 * that type and loads an ad only for users without a subscription, and onBindViewHolder fills
 * content rows and wires their like, bookmark, share and open actions, keyed by the source URL
 * taken from each post's content.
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
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Shows one row per Post and adds native ad rows among them; the view type for each row is chosen
 * in getItemViewType.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.MyViewHolder> {

    /**
     * Used both as the ad spacing and as the view type id of ad rows. Positions 6, 12, 18… become
     * ad rows, and so does position 2 in "large" mode. Ad rows are added among the posts.
     */
    private  int LIST_AD_DELTA = 6;
    public  Activity mActivityContext;
    /**
     * View type of ordinary post rows; this, 0 for dividers and LIST_AD_DELTA for ads must stay
     * three different values, or getItemViewType would mix up row kinds.
     */
    private static final int CONTENT =5;
    /**
     * Refreshed from preferences each time a holder is created, so a change of subscription only
     * affects holders made after it.
     */
    private boolean isUserSubscribed;

    private FirebaseAnalytics mFirebaseAnalytics;

    private CommonViewModel commonViewModel;
    private DatabaseViewModel databaseViewModel;
    List<Post> postList;
    /**
     * Shared across calls to onCreateViewHolder, which assigns each newly inflated row to it.
     */
    View postListView;
    /**
     * Starts as the constructor context and is replaced by the RecyclerView's context whenever a
     * ViewHolderAdMob is created; it is later cast to LifecycleOwner when a like is sent and used
     * for Glide and preference reads.
     */
    Context mContext;

    /**
     * On Click interface
     */
    private OnPostClickListener postClickListener;

    /**
     * The context must be a ViewModelStoreOwner, because both view models come from its
     * ViewModelProvider; activityContext starts the share chooser and builds ads. postList is kept
     * by reference, so later changes show once the adapter is notified.
     */
    public PostsAdapter(List<Post> postList, Context context, Activity activityContext,
                        OnPostClickListener clickListener) {
        this.postList = postList;
        this.mContext = context;
        mActivityContext = activityContext;
        this.postClickListener = clickListener;
        databaseViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(DatabaseViewModel.class);
        commonViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(CommonViewModel.class);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public PostsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The subscription flag and the list style are both read again for every new holder.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mActivityContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);
        String postViewType = AppPreferences.getPostListViewType(mContext);
        // Non-subscribers get a ViewHolderAdMob, which starts loading an ad at once; subscribers
        // get the same layout hidden with GONE and no ad is loaded.
        if (viewType == LIST_AD_DELTA) {
            if(!isUserSubscribed){
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                // Set before the holder is built because ViewHolderAdMob reads the list style
                // through mContext.
                mContext = parent.getContext();
                return new ViewHolderAdMob(postListView, mActivityContext);
            }else {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myad_layout, parent, false);
                postListView.setVisibility(View.GONE);
            }
        }  else {

            if(postViewType.equals("large"))
            {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.large_card_view_item, parent, false);
            }

            if(postViewType.equals("small"))
            {
                postListView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.small_card_view_item, parent, false);
            }

        }

        // Divider rows (type 0) also arrive here and get a hidden card layout.
        if (viewType == 0) {
            postListView.setVisibility(View.GONE);
        }
        // Subscriber ad rows and divider rows end here as plain MyViewHolders with hidden views,
        // and onBindViewHolder leaves them unbound.
        return new MyViewHolder(postListView);

    }


    /**
     * Ad holders share this class, but their widgets are never read, because only CONTENT rows are
     * bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPostTitle;
        TextView tvPostTiming;

        ImageView ivPostImage;
        ImageView ivShare;
        ImageView ivBookmark;
        ImageView ivLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPostTitle = itemView.findViewById(R.id.postTitle);
            tvPostTiming = itemView.findViewById(R.id.postTiming);
            ivPostImage = itemView.findViewById(R.id.postImage);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivLike = itemView.findViewById(R.id.ivLike);
        }

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        Utils.infoLog("BookmarkValue", "onBindViewHolder:");

        // Read for every row, including ad and divider rows, so every Post needs a non-null title.
        // An ad row reads the post of the row below it.
        final Post post = postList.get(position - adsBefore(position));
        final String postTitle = post.getTitle().getPostTitle();
        final String postImageUrl = post.getPostImageUrl();
        final String date = post.getDate();

        // Only CONTENT rows are filled; ad and divider rows skip binding.
        switch (getItemViewType(position)) {


            case CONTENT:
                 holder.tvPostTitle.setText(postTitle);
                 holder.tvPostTiming.setText(date);
                 Glide.with(mContext).load(post.getPostImageUrl()).into(holder.ivPostImage);

                 // The source URL is the key for the bookmark and like tables and is also the
                 // shared text, so all three actions act on the same link.
                 final String postUrl = Utils.getSourceUrl(post.getContent().postContent);
                 // The lookups return 1 for a stored URL, and any other result shows the unfilled
                 // icon. Both icons are set on every bind because a recycled holder keeps the
                 // icons of its last row.
                 if(databaseViewModel.isNewsBookmarked(postUrl)==1)
                 {
                     holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                 }
                 else{
                     holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);
                 }
                 if(databaseViewModel.isNewsLiked(postUrl)==1)
                 {
                     holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
                 }
                 else {
                     holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);
                 }

                 // Each click logs an analytics event, sends the previous like state to the
                 // server, and then flips the local row and icon at once without waiting for the
                 // server's answer.
                 holder.ivLike.setOnClickListener(v -> {
                     Bundle params = new Bundle();
                     params.putInt("clicked", 1);
                     mFirebaseAnalytics.logEvent("like_btn_post", params);
                     // Receives the like state from before the local toggle below, so the server
                     // sees the previous value (1 = already liked). A new observer is registered
                     // on every click and removed once the answer has come.
                     LiveData<Resource<LikeNewsResponse>> likeResult = commonViewModel.insertLikedNewsOnServer(databaseViewModel.isNewsLiked(postUrl), postTitle,
                                     postImageUrl, postUrl);
                     likeResult
                             .observe((LifecycleOwner) mContext, listResource -> {
                                 // A SUCCESS with no data shows no toast; ERROR shows the
                                 // resource's message.
                                 switch (listResource.status) {
                                     case SUCCESS:
                                         if(listResource.data != null) {
                                             String message = listResource.data.getMessage();
                                             Utils.showToast(mContext, message);
                                         }
                                         break;
                                     case ERROR:
                                         Utils.showToast(mContext, listResource.message);
                                         break;
                                     default:
                                 }
                                 if (listResource.status != Resource.Status.LOADING) {
                                     likeResult.removeObservers((LifecycleOwner) mContext);
                                 }

                             });
                     // Runs after the server call is made, so this lookup still sees the old
                     // state: a liked URL is deleted and gets the unfilled icon, any other is
                     // inserted as liked.
                     if(databaseViewModel.isNewsLiked(postUrl)==1)
                     {
                         databaseViewModel.deleteLikedNews(postUrl);
                         holder.ivLike.setImageResource(R.drawable.ic_thumb_unfilled);
                     }
                     else {
                         databaseViewModel.insertLikedNews(new LikedNews(postTitle,postUrl,true));
                         holder.ivLike.setImageResource(R.drawable.ic_thumb_filled);
                     }

                 });

                 holder.ivBookmark.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {

                     // The lookup is repeated on each click rather than taken from bind time, so
                     // the toggle follows the table as it is now. A result other than 1 or 0
                     // leaves the bookmark and icon unchanged.
                     if(databaseViewModel.isNewsBookmarked(postUrl)==1)
                     {
                         //is in bookmark db
                         databaseViewModel.deleteBookmarkByUrl(postUrl);
                         holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unfilled);
                         Utils.showToast(mActivityContext,  "Bookmark removed");
                     }
                     else if(databaseViewModel.isNewsBookmarked(postUrl)==0)
                     {
                         databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));
                         holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                         Utils.showToast(mActivityContext, "Bookmarked");
                     }

                     }
                 });

                 // Shares the source URL as plain text through the system chooser; any exception
                 // from building or starting it is only logged.
                 holder.ivShare.setOnClickListener(v -> {
                     try {
                         Intent sendIntent = new Intent();
                         sendIntent.setAction(Intent.ACTION_SEND);
                         sendIntent.setType("text/plain");
                         sendIntent.putExtra(Intent.EXTRA_TEXT, postUrl);

                         mActivityContext.startActivity(Intent.createChooser(sendIntent,"Share On:"));
                     } catch(Exception e) {
                         Utils.errorLog("shareNews", "Share news error: "+e.getMessage());
                     }
                 });

                 // Only post rows open their post; ad and divider rows open nothing.
                 holder.itemView.setOnClickListener(view -> postClickListener.onPostClick(post));
                break;
        }

    }


    @Override
    public int getItemCount() {

        // Example in small mode with 10 posts: 10 rows give 10 - adsBefore(10) = 9 posts, so rows
        // becomes 11, where 11 - 1 = 10 and the loop stops, leaving one ad at row 6. With no posts
        // the loop does not run and the count is 0. For a non-empty list the last row is always a
        // post.
        int rows = postList.size();
        // Ad rows are inserted among the posts, until the rows hold every post.
        while (rows - adsBefore(rows) < postList.size()) {
            rows++;
        }


        Utils.infoLog("listSize", "Not divided size " + postList.size());
        return rows;
    }

    /**
     * The number of ad rows above the given row; a post row shows the post at its position less
     * this number.
     */
    private int adsBefore(int position) {
        // Example in small mode: position 7 gives (7-1)/6 = 1, counting the ad at 6, while
        // position 6 gives 0, so the ad row and the row after it both map to post 6. Large mode
        // adds one for the ad at row 2, counted only from position 3 on.
        int ads = position > 0 ? (position - 1) / LIST_AD_DELTA : 0;
        return AppPreferences.getPostListViewType(mContext).equals("large") && position > 2 ? ads + 1 : ads;
    }

    /**
     * Checks run in order: positive multiples of LIST_AD_DELTA, then position 2 in "large" mode,
     * then divider. Position 0 never hits the modulo branch.
     */
    @Override
    public int getItemViewType(int position) {


        // Read before the ad checks because the divider test needs it; for any position below
        // getItemCount the index stays inside postList.
        Post post = postList.get(position - adsBefore(position));

       String viewType = AppPreferences.getPostListViewType(mContext);

        // The ad checks come first, so an ad position yields an ad row even when the post it reads
        // is a divider.
        if(position > 0 && (position % LIST_AD_DELTA == 0)) {
            return LIST_AD_DELTA;
        }  else if(viewType.equals("large") && (position==2)) {
            return LIST_AD_DELTA;
        } else if (post.getDivider()) {
            return 0;
        }
        else {
            return CONTENT;
        }

    }


    public class ViewHolderDivider extends MyViewHolder implements View.OnClickListener {


        Context context;

        public ViewHolderDivider(View itemView, int dividerGroupId, Context context) {
            super(itemView);
            this.context = context;
            itemView.setClickable(false);
        }

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Called with the Post shown in a tapped content row.
     */
    public interface OnPostClickListener {
        void onPostClick(Post post);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Ids equal row positions, so an id follows the position, not the post, when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Builds the ad view and starts loading it when the holder is created. Because
     * onBindViewHolder skips ad rows, a recycled ad holder keeps the ad it already shows. Large
     * style uses the taller layout with main and back images, and small style uses the shorter
     * layout with neither.
     */
    public class ViewHolderAdMob extends MyViewHolder {

        AdMostView nativeBanner;

        private LinearLayout nativeAdContainer;

        public ViewHolderAdMob(final View itemView, Activity activity) {
            super(itemView);
            String postViewType = AppPreferences.getPostListViewType(mContext);

            nativeAdContainer = itemView.findViewById(R.id.native_ad_container_list);


            if(postViewType.equals("large"))
            {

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
                        // Clears any earlier ad, then empties the ad view's current parent,
                        // because Android will not add a view that already has a parent; only then
                        // is the view added.
                        nativeAdContainer.removeAllViews();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        nativeAdContainer.addView(view);
                        Log.i("AdmostMainNativeAd", "Ready with " + network + ecpm);

                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A failure is only logged; the container keeps what it held, which is
                        // nothing for a new holder.
                        Log.i("AdmostMainNativeAd", "Failed to Load " + errorCode);

                    }

                    @Override
                    public void onClick(String s) {

                    }
                }, binder);

                nativeBanner.load("ListNativeLarge");

            }
            else{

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
                    nativeAdContainer.removeAllViews();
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



}
