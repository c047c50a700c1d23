/*
 * Shows a paged, scroll-loaded list of news posts for a category, a search query or a date range,
 * chosen by the factory method that built the fragment. onCreate reads the arguments, and
 * onViewCreated sets up the recycler before it asks the shared view model for page 1. Each
 * request's observer appends the returned posts to postList, which the adapter displays, removes
 * duplicates and records the new size in mPostNum. The scroll listener compares mPostNum with
 * mPreviousPostNum so that only one next page is requested per growth of the list. Swipe refresh
 * empties the list and starts again at page 1.
 */
package com.wellalix.dailyirannews.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databinding.FragmentPostsBinding;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.adapters.PostsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PostsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    FragmentPostsBinding binding;

    /**
     * Passed by reference to the adapter, so every change here must be followed by a notify call;
     * kept across view recreation because it lives on the fragment, not the view.
     */
    private final List<Post> postList = new ArrayList<>();
    private PostsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;

    /**
     * Scroll metrics from the last onScrolled call, reused after a later page arrives to restore
     * the scroll position.
     */
    private int mPastVisibleItems, mVisibleItemCount, mPostNum;

    private CommonViewModel postsViewModel;

    /**
     * mPage is the last page requested; mPreviousPostNum is the list size at the moment the last
     * next-page request was made.
     */
    private int mPage, mPreviousPostNum = 0;
    private String categoryId, searchQuery, startDate, endDate;
    private boolean isByDateReq, isUserSubscribed;
    /**
     * True from a request's LOADING status until its SUCCESS or ERROR; while true, scrolling
     * cannot start another page.
     */
    private boolean isLoading = false;

    /**
     * The host activity, cast in onAttach; post clicks from the adapter are forwarded to it.
     */
    private PostListListener mListener;

    public interface PostListListener {
        void onPostSelected(Post post);
    }

    public PostsFragment() {
        // Required empty public constructor
    }

    public static PostsFragment categoryInstance(String categoryId) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostsFragment searchInstance(String query) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putString("searchQuery", query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the category next to the dates, so a date request can also be limited to one
     * category.
     */
    public static PostsFragment postByDateInstance(boolean isByDateReq, String startDate, String endDate, String category) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isByDateReq", isByDateReq);
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        args.putString("categoryId", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing keys fall back to "" or false, so a category instance carries an empty
            // search query and no dates.
            categoryId = getArguments().getString("categoryId", "");
            searchQuery = getArguments().getString("searchQuery", "");
            startDate = getArguments().getString("startDate", "");
            endDate = getArguments().getString("endDate", "");
            isByDateReq = getArguments().getBoolean("isByDateReq", false);
        }

        // mContext is already set here, because onAttach runs before onCreate.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        // Scoped to this fragment, so the view model outlives view recreation along with postList.
        postsViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPostsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The recycler must be set up before the first page loads, because the load's observer
        // writes to mAdapter and mLayoutManager.
        super.onViewCreated(view, savedInstanceState);

        // setting recycler view
        setupPostsRecyclerView();

        // getting the first page
        loadFirstPage();
    }

    /**
     * Builds the adapter on the shared postList, attaches the swipe listener and installs the
     * scroll listener that drives paging.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupPostsRecyclerView() {
        // setting adapter
        mAdapter = new PostsAdapter(postList, mContext, getActivity(),
                post -> mListener.onPostSelected(post)
        );

        // setting on swipe refresh listener
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        // layout manager
        mLayoutManager = new LinearLayoutManager(mContext);
        // allows for optimizations if all items are of the same size:
        binding.postRecyclerView.setHasFixedSize(true);

        binding.postRecyclerView.setLayoutManager(mLayoutManager);
        binding.postRecyclerView.setAdapter(mAdapter);

        // adding a on scroll listener
        binding.postRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reads how many rows are on screen, the first visible position and the adapter's
                // total.
                mVisibleItemCount = mLayoutManager.getChildCount();
                mPastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                // Opens only after a successful load has grown the list past its size at the last
                // request. Example: a request made at 10 posts sets mPreviousPostNum to 10, and
                // nothing more is requested until mPostNum goes above 10.
                if (mPostNum > mPreviousPostNum && !postList.isEmpty()) {

                    // The list must overflow the screen, and no request may be in flight.
                    if (mVisibleItemCount != 0 && totalItemCount > mVisibleItemCount && !isLoading) {
                        // Bottom reached. Example: 4 rows visible from position 6 gives 10, which
                        // is at least the 10 total items.
                        if ((mVisibleItemCount + mPastVisibleItems) >= totalItemCount) {
                            loadNextPage();
                            // setting previous post number to current news number
                            mPreviousPostNum = mPostNum;
                        }
                    }

                }
            }
        });
    }

    /**
     * Loads the first page of posts if the list is still empty
     */
    private void loadFirstPage() {
        // Only an empty list triggers a request and resets the page counter, so a recreated view
        // keeps its retained posts and pages on from the last page loaded.
        if (postList.isEmpty()) {
            mPage = 1;
            mPreviousPostNum = 0;
            loadPosts(categoryId, getFinalSelectedCategories(), searchQuery, mPage, false);
        }
    }

    /**
     * Called when scrolling and loading the next pages to get more result if present
     */
    private void loadNextPage() {
        // Incremented before the request; a failed next page undoes this in the ERROR branch.
        mPage++;
        loadPosts(categoryId, getFinalSelectedCategories(), searchQuery, mPage, true);
    }

    /**
     * Each call observes a fresh LiveData from getPosts tied to the view's lifecycle, so its
     * updates stop once the view is destroyed; isNext picks a toast rather than the loading label.
     */
    private void loadPosts(String categoryId, String finalPrefCategories, String searchQuery, int page, final boolean isNext) {
        if(isNext) {
            Utils.showToast(mContext, "Loading news..");
        }

        postsViewModel.getPosts(categoryId, finalPrefCategories, searchQuery, page, isByDateReq, startDate, endDate)
                    .observe(getViewLifecycleOwner(), resource -> {

                        // Runs for every status, LOADING included, so the swipe spinner is hidden
                        // as soon as any update arrives.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        switch (resource.status) {
                            case LOADING:
                                isLoading = true;
                                if (isNext) {
                                    binding.tvLoadingNews.setVisibility(View.GONE);
                                } else {
                                    binding.tvLoadingNews.setVisibility(View.VISIBLE);
                                }
                                break;
                            case SUCCESS:
                                isLoading = false;
                                if(resource.data != null){
                                    // New posts are appended after those already shown.
                                    postList.addAll(resource.data);
                                }
                                // Removes duplicates according to Post's equals and hashCode,
                                // keeping the first occurrence and the original order.
                                LinkedHashSet<Post> hashSet = new LinkedHashSet<>(postList);
                                postList.clear();
                                postList.addAll(hashSet);
                                // Raising mPostNum above mPreviousPostNum is what lets the scroll
                                // listener request the next page.
                                mPostNum = postList.size();
                                mAdapter.notifyDataSetChanged();
                                if (mPage != 1) {
                                    // Moves to the last row that was visible when the request was
                                    // made. Example: first visible 6 and 4 visible gives position
                                    // 9.
                                    mLayoutManager.scrollToPosition(mPastVisibleItems + mVisibleItemCount -1);
                                }
                                binding.tvLoadingNews.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                isLoading = false;
                                // A next page that failed, rather than came back empty, is asked
                                // for again by the next scroll or by Retry.
                                if (isNext && !"No news found".equals(resource.message)) {
                                    mPage--;
                                    mPreviousPostNum = 0;
                                }
                                // Only this exact message opens the dialog; every error also shows
                                // its message as a toast.
                                if (resource.message.equals("No internet connection")) {
                                    showNoInternetDialog();
                                }
                                Utils.showToast(mContext, resource.message);
                                binding.tvLoadingNews.setVisibility(View.GONE);
                                break;
                        }
                    });
    }

    /**
     * Not cancelable, so the user must pick Retry, Report a problem or Exit.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.dialog_title_no_internet));
        builder.setMessage(getString(R.string.dialog_message_no_internet));
        builder.setCancelable(false);

        // Retry requests page 1 if the list is still empty, else the page that failed.
        builder.setPositiveButton("Retry", (dialog, which) -> {
            // retry
            if (postList.isEmpty()) {
                loadFirstPage();
            } else {
                loadNextPage();
            }
        });

        builder.setNeutralButton("Report a problem", (dialog, which) -> {
            Utils.reportProblem(getActivity(), isUserSubscribed);
        });

        // Exit closes the whole host activity, not just this fragment.
        builder.setNegativeButton("Exit", (dialogInterface, i) -> getActivity().finish());
        builder.create().show();
    }

    /**
     * Builds the user's selected categories as one string
     * @return - the selected categories, comma separated, without spaces or brackets
     */
    private String getFinalSelectedCategories() {
        // Flattens the collection's text form. Example: "[3, 7]" becomes "3,7".
        String selectedCategoriesStr = AppPreferences.getSelectedCategories(mContext).toString();
        if (selectedCategoriesStr != null) {
            selectedCategoriesStr = selectedCategoriesStr.replace(" ", "").replace("[", "").replace("]", "");
        }
        return selectedCategoriesStr;
    }

    @Override
    public void onRefresh() {
        // Clearing first makes loadFirstPage pass its empty-list check, which resets the page to 1
        // and mPreviousPostNum to 0.
        postList.clear();
        mAdapter.notifyDataSetChanged();
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter and drops the binding; postList and the page counters stay for the
        // next view.
        binding.postRecyclerView.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // The host activity must implement PostListListener, or attaching fails with a
            // ClassCastException that names the context.
            mListener = (PostListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement PostListListener");
        }
    }
}
