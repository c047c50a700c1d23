/*
 * Shows a swipe-to-refresh list of trending news loaded through CommonViewModel and reports taps
 * on a row to the hosting activity. onAttach stores the context and casts it to the click
 * interface. onCreate obtains the view model. onViewCreated builds the RecyclerView and then
 * starts observing the trending-news stream. On SUCCESS, the new items go into one shared list,
 * which is de-duplicated in place before the adapter is redrawn, while a refresh empties that list
 * and runs the load step again.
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

import com.wellalix.dailyirannews.databinding.FragmentTrendingNewsBinding;
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.ui.adapters.TrendingNewsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TrendingNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private CommonViewModel commonViewModel;
    private TrendingNewsAdapter mAdapter;
    /**
     * One list instance is kept for the fragment's life. Loading and refreshing clear and refill
     * it in place, then notify the adapter that was built around it.
     */
    private List<TrendingNews> trendingNewsList = new ArrayList<>();
    private Context mContext;
    /**
     * Set from the host context in onAttach. The click lambda reads it only when a row is tapped.
     */
    private TrendingNewsClickListener mListener;
    private FragmentTrendingNewsBinding binding;

    public TrendingNewsFragment() {
        //Empty Constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTrendingNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        loadTrendingNews();
    }

    private void setupRecyclerView() {
        // mContext is already set here because onAttach runs before the view is created.
        mAdapter = new TrendingNewsAdapter(trendingNewsList, mContext, getActivity(), trendingNews -> mListener.onTrendingNewsSelected(trendingNews));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.trendingNewsRecyclerView.setHasFixedSize(true);
        binding.trendingNewsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.trendingNewsRecyclerView.setAdapter(mAdapter);
    }

    private void loadTrendingNews() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // callback never reaches the binding after onDestroyView nulls it.
        commonViewModel.getTrendingNews().observe(getViewLifecycleOwner(), listResource -> {
            // Runs for every status, LOADING included, so the pull-to-refresh spinner is dismissed
            // as soon as any update arrives.
            binding.swipeRefreshLayout.setRefreshing(false);
            switch (listResource.status) {
                case ERROR:
                    Utils.showToast(mContext, listResource.message);
                    binding.tvLoadingNews.setVisibility(View.GONE);
                    break;
                case LOADING:
                    binding.tvLoadingNews.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    // With null data nothing is added, yet the existing list is still
                    // de-duplicated and redrawn.
                    if (listResource.data != null)
                        trendingNewsList.addAll(listResource.data);

                    // Drop duplicates while keeping the original order
                    Set<TrendingNews> hashSet = new LinkedHashSet<>(trendingNewsList);
                    // Duplicates are judged by TrendingNews equals and hashCode, and the first
                    // copy keeps its place: existing [A, B] plus new [B, C] gives [A, B, B, C],
                    // then [A, B, C].
                    trendingNewsList.clear();
                    trendingNewsList.addAll(hashSet);
                    mAdapter.notifyDataSetChanged();
                    binding.tvLoadingNews.setVisibility(View.GONE);
                    break;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing first means the next SUCCESS rebuilds the list from the new data only, instead
        // of appending to the old rows.
        trendingNewsList.clear();
        mAdapter.notifyDataSetChanged();
        loadTrendingNews();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and dropping the binding let the old views be released. The
        // binding is only valid between onCreateView and here.
        binding.trendingNewsRecyclerView.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            // The host activity must implement TrendingNewsClickListener; otherwise attaching
            // fails with a ClassCastException that names the context.
            mListener = (TrendingNewsClickListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TrendingNewsClickListener");
        }
    }

    public interface TrendingNewsClickListener {
        void onTrendingNewsSelected(TrendingNews trendingNews);
    }
}
