/*
 * Lists videos in a swipe-to-refresh RecyclerView, fed by CommonViewModel's video stream, and
 * hands a tapped video to the hosting activity. The host context is captured in onAttach and used
 * by the later lifecycle steps. onViewCreated wires the adapter before it starts observing. On
 * SUCCESS, the new items are merged into one shared list, which is de-duplicated in order and
 * redrawn. A refresh clears that list and re-runs the load.
 */
package com.wellalix.dailyirannews.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellalix.dailyirannews.databinding.FragmentVideoBinding;
import com.wellalix.dailyirannews.models.YoutubeVideo;
import com.wellalix.dailyirannews.ui.adapters.VideosAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private CommonViewModel commonViewModel;
    private YoutubeVideoClickListener mClickListener;
    /**
     * The adapter is built on this instance, so every update mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<YoutubeVideo> videoList = new ArrayList<>();
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FragmentVideoBinding binding;
    private VideosAdapter adapter;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // Relies on onAttach having stored mContext, which the fragment lifecycle guarantees runs
        // before onCreate.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        loadYoutubeVideos();
    }

    private void setupRecyclerView() {
        // The click lambda looks up mClickListener only when a row is tapped, long after onAttach
        // has set it.
        adapter = new VideosAdapter(videoList, mContext, getActivity(), youtubeVideo -> mClickListener.onYoutubeVideoClick(youtubeVideo));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.youtubeVideosRecyclerView.setHasFixedSize(true);
        binding.youtubeVideosRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.youtubeVideosRecyclerView.setAdapter(adapter);
    }

    private void loadYoutubeVideos() {
        // Tied to the view lifecycle, so observation ends with the view and the callback cannot
        // use a nulled binding.
        commonViewModel.getYoutubeVideos().observe(getViewLifecycleOwner(), listResource -> {
            // Stops the refresh spinner on every emission, whatever its status.
            binding.swipeRefreshLayout.setRefreshing(false);
            switch (listResource.status) {
                case SUCCESS:
                    // Null data adds nothing, but the list is still de-duplicated and the adapter
                    // notified.
                    if (listResource.data != null)
                        videoList.addAll(listResource.data);

                    // Drop duplicates while keeping the original order
                    Set<YoutubeVideo> hsVideo = new LinkedHashSet<>(videoList);
                    // Order is preserved and equality comes from YoutubeVideo equals and hashCode:
                    // [V1, V2] plus [V2, V3] becomes [V1, V2, V2, V3], then [V1, V2, V3].
                    videoList.clear();
                    videoList.addAll(hsVideo);
                    adapter.notifyDataSetChanged();
                    binding.tvLoadingNews.setVisibility(View.GONE);
                    break;
                case ERROR:
                    // Errors only show a toast and hide the loading text, leaving any rows already
                    // shown in place.
                    Utils.showToast(mContext, listResource.message);
                    binding.tvLoadingNews.setVisibility(View.GONE);
                    break;
                case LOADING:
                    binding.tvLoadingNews.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Emptying first means the reload shows only freshly fetched videos rather than stacking
        // them on the old ones.
        videoList.clear();
        adapter.notifyDataSetChanged();
        loadYoutubeVideos();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            // Hosting activities must implement YoutubeVideoClickListener; if not, the cast fails
            // and a clearer ClassCastException is thrown.
            mClickListener = (YoutubeVideoClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement YoutubeVideoClickListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing the adapter and binding here lets the destroyed view hierarchy be freed.
        binding.youtubeVideosRecyclerView.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    public interface YoutubeVideoClickListener {
        void onYoutubeVideoClick(YoutubeVideo youtubeVideo);
    }
}
