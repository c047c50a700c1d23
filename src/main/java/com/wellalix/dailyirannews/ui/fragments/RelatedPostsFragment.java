/*
 * Shows the posts related to a single post, whose id arrives in the arguments. onCreateView
 * inflates the binding and sets up the recycler, and onViewCreated then asks the view model for
 * the related posts. Each successful result is merged into relatedPostList without duplicates. An
 * error shows a toast and changes the header text. A tap on an item is forwarded to the host
 * activity.
 */
package com.wellalix.dailyirannews.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellalix.dailyirannews.databinding.FragmentRelatedPostsBinding;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPost;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPosts;
import com.wellalix.dailyirannews.ui.adapters.RelatedPostsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class RelatedPostsFragment extends Fragment {

    /**
     * Shared with the adapter and kept on the fragment, so it survives view recreation and new
     * results are merged into it rather than replacing it.
     */
    private List<RelatedPost> relatedPostList = new ArrayList<>();
    private RelatedPostsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;

    private OnRelatedPostClickListener mClickListener;

    private int postId;

    private FragmentRelatedPostsBinding binding;

    public interface OnRelatedPostClickListener {
        void onRelatedPostClick(RelatedPost relatedPost);
    }

    public RelatedPostsFragment() {
        // Required empty public constructor
    }

    public static RelatedPostsFragment newInstance(int postId) {
        RelatedPostsFragment fragment = new RelatedPostsFragment();
        Bundle args = new Bundle();
        args.putInt("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 when no id was passed.
            postId = getArguments().getInt("post_id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRelatedPostsBinding.inflate(inflater, container, false);

        // Called here because it needs the binding that was just inflated; mContext is already set
        // by onAttach.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadRelatedPosts(postId);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupRecyclerView() {
        // initialise adapter
        mAdapter = new RelatedPostsAdapter(relatedPostList, getContext(), getActivity(),
                post -> mClickListener.onRelatedPostClick(post)
        );

        // layout manager
        mLayoutManager = new LinearLayoutManager(mContext);

        // allows for optimizations if all items are of the same size:
        binding.relatedPostsRecyclerView.setHasFixedSize(true);

        binding.relatedPostsRecyclerView.setLayoutManager(mLayoutManager);
        binding.relatedPostsRecyclerView.setAdapter(mAdapter);
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("NotifyDataSetChanged")
    private void loadRelatedPosts(int id) {
        // The view model is scoped to this fragment; the observer is tied to the view lifecycle,
        // so updates stop once the view is gone.
        CommonViewModel viewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        viewModel.getRelatedPosts(id).observe(getViewLifecycleOwner(), new Observer<Resource<RelatedPosts>>() {
            @Override
            public void onChanged(Resource<RelatedPosts> relatedPosts) {
                switch (relatedPosts.status) {
                    case LOADING:
                        Utils.infoLog("relatedPosts", "loading");
                        break;
                    case SUCCESS:
                        if(relatedPosts.data != null){
                            // Appended to whatever an earlier view already loaded; the
                            // LinkedHashSet pass below removes repeats by RelatedPost's equals and
                            // hashCode, keeping the first occurrence in order.
                            relatedPostList.addAll(relatedPosts.data.getRelatedPostList());
                        }
                        LinkedHashSet<RelatedPost> hashSet = new LinkedHashSet<>(relatedPostList);
                        relatedPostList.clear();
                        relatedPostList.addAll(hashSet);
                        mAdapter.notifyDataSetChanged();
                        break;
                    // The list is left unchanged; only the header text and a toast report the
                    // failure.
                    case ERROR:
                        Utils.showToast(mContext, relatedPosts.message);
                        binding.textViewSimilarNews.setText("No similar news available");
                        break;
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // The host activity must implement OnRelatedPostClickListener, or attaching fails with
            // a ClassCastException that names the context.
            mClickListener = (OnRelatedPostClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnRelatedPostClickListener");
        }
    }

}
