/*
 * Lets the user reorder and delete saved search topics. topicList is cleared and refilled from the
 * DatabaseViewModel's LiveData each time it emits, and ManageTopicsAdapter shows it. Two
 * ItemTouchHelpers attach to the same RecyclerView. One handles drags that the adapter starts
 * through requestDrag. The other handles left swipes, which delete the topic in the database and
 * show an undo Snackbar. Leaving through back or the up arrow reopens MyNewsActivity, and the add
 * button opens SearchActivity; both close this activity.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.databinding.ActivityManageUserTopicsBinding;
import com.wellalix.dailyirannews.ui.adapters.ManageTopicsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.ItemMoveCallback;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ManageUserTopicsActivity extends AppCompatActivity implements ManageTopicsAdapter.StartDragListener {

    /**
     * Passed to the adapter at creation and only changed in place, never reassigned.
     */
    private List<UserTopic> topicList;
    private ActivityManageUserTopicsBinding binding;
    private DatabaseViewModel databaseViewModel;
    private Context mContext;
    private ManageTopicsAdapter mAdapter;
    /**
     * Drag helper used by requestDrag, so setupTopicsRecyclerview must run before any drag starts.
     */
    private ItemTouchHelper touchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageUserTopicsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mContext = ManageUserTopicsActivity.this;
        topicList = new ArrayList<>();
        setupToolbar();

        binding.btnAddToTopics.setOnClickListener(v -> {
            Intent intent = new Intent(ManageUserTopicsActivity.this, SearchActivity.class);
            // Tags the launch with this screen's name before this activity finishes.
            intent.putExtra("activityName", "manageUserTopicActivity");
            startActivity(intent);
            finish();
        });

        // The view model must exist before swipeDeleteItem and loadUserTopics, which both use it.
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        setupTopicsRecyclerview();
        swipeDeleteItem();
        loadUserTopics();


    }

    private void setupToolbar() {
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    private void setupTopicsRecyclerview() {

        mAdapter = new ManageTopicsAdapter(mContext, topicList, this);
        binding.rvManageTopics.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvManageTopics.setHasFixedSize(true);
        binding.rvManageTopics.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // ItemMoveCallback is built around the adapter; this helper handles drags and is kept in
        // touchHelper for requestDrag.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.rvManageTopics);

    }

    private void swipeDeleteItem() {
        // No drag directions (0) and only LEFT swipes, so this second helper only deletes and
        // leaves reordering to the first one.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // The topic is fetched before the delete so the undo action can add that same
                // object back.
                int position = viewHolder.getAdapterPosition();
                UserTopic userTopic = mAdapter.getUserTopicAt(position);
                // topicList is not edited here; the row list is rebuilt only when getAllUserTopics
                // emits again.
                databaseViewModel.deleteUserTopic(userTopic);
                Snackbar.make(binding.rvManageTopics, "Successfully Deleted", Snackbar.LENGTH_LONG)
                        .setAction("Undo", v -> databaseViewModel.addUserTopic(userTopic))
                        .show();


            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvManageTopics);
    }

    private void loadUserTopics() {
        // Each emission clears topicList and refills it, so deletes and undos reach the screen
        // without a manual refresh; the loop only logs each topic's id, text and sort number.
        databaseViewModel.getAllUserTopics().observe(this, list -> {
            for (int i = 0; i < list.size(); i++) {
                Utils.infoLog("userTopics", "id: " + list.get(i).getId() + " topic: " + list.get(i).getSearchTopic() + " position: " + list.get(i).getSortNo());
            }
            topicList.clear();
            // An empty list hides the spinner and shows the empty message with the add button; a
            // non-empty list only hides the spinner.
            if (list.isEmpty()) {
                mAdapter.notifyDataSetChanged();
                binding.manageTopicProgressbar.setVisibility(View.GONE);
                binding.tvNoTopics.setVisibility(View.VISIBLE);
                binding.btnAddToTopics.setVisibility(View.VISIBLE);
            } else {
                topicList.addAll(list);
                mAdapter.notifyDataSetChanged();
                binding.manageTopicProgressbar.setVisibility(View.GONE);

            }

        });

    }


    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter to start a drag on the given row.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always reopens MyNewsActivity, then this activity finishes with a slide-out-right
        // transition.
        startActivity(new Intent(ManageUserTopicsActivity.this, MyNewsActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manage_user_topics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Same route as onBackPressed, repeated here for the up arrow.
            super.onBackPressed();
            startActivity(new Intent(ManageUserTopicsActivity.this, MyNewsActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right);

        }

        return super.onOptionsItemSelected(item);
    }
}
