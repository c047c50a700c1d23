/*
 * Lets the user pick a date range and a category, shows the matching posts in a fragment, and
 * opens a tapped post in one of several readers. onCreate starts observing categories from the
 * database and opens the date-range picker straight away. Both the picker's confirm callback and
 * the spinner's selection callback write the shared startDate, endDate and selectedCategoryId
 * fields and then rebuild the posts fragment. Spinner positions index userCategoriesList, which is
 * built in the same order as the name list given to the spinner's adapter. The custom-tab service
 * is bound in onCreate and unbound in onDestroy.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databinding.ActivityBrowseByDateBinding;
import com.wellalix.dailyirannews.models.Categories;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class BrowseByDateActivity extends AppCompatActivity implements PostsFragment.PostListListener {

    private ActivityBrowseByDateBinding binding;
    private CommonViewModel commonViewModel;
    private List<Categories> categoriesList = new ArrayList<>();
    /**
     * Spinner positions are read as indexes into this list, so it must stay in the same order as
     * categoryNamesList.
     */
    private List<UserCategories> userCategoriesList = new ArrayList<>();
    private List<String> categoryNamesList  = new ArrayList<>();
    private DatabaseViewModel databaseViewModel;
    private Context mContext;
    private Set<String> selectedCategories;
    private ChromeCustomTabHelper customTabHelper;
    /**
     * Read once in onCreate, so a subscription change made while this activity is open is not seen
     * by onPostSelected.
     */
    private boolean isUserSubscribed;
    /**
     * Stays null until the date picker is confirmed, and selectedCategoryId stays null until the
     * spinner reports a selection.
     */
    private String startDate;
    private String endDate;
    private String selectedCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBrowseByDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;
        setupToolbar();
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);
        selectedCategories = AppPreferences.getSelectedCategories(mContext);
        customTabHelper = new ChromeCustomTabHelper(mContext);
        // Paired with the unbind in onDestroy.
        customTabHelper.bindCustomTabsService();
        // The category observer delivers its data later, so the picker can already be on screen
        // before the spinner has any items.
        getCategoriesFromRoomDb();
        showDatePickerDialog();
        binding.spinnerCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into userCategoriesList. When the "All" entry was
                // added it sits at index 0, so position 0 gives the id "0".
                selectedCategoryId = String.valueOf(userCategoriesList.get(position).getCategoryId());
                Utils.showToast(mContext, "catId: " + selectedCategoryId);
                // A fragment is built here only once a date range exists. Before that, the picker
                // callback builds it with whatever category is selected by then.
                if (endDate != null && startDate != null) setupPostFragment(startDate, endDate, selectedCategoryId);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setupToolbar() {
        setSupportActionBar(binding.browseByDateToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * replace swaps out any earlier PostsFragment in the container, so each new range or category
     * gets a fresh instance.
     */
    private void setupPostFragment(String startDate,String endDate, String categoryId) {

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.newsLoaderContainer, PostsFragment.postByDateInstance(true,startDate,endDate,categoryId))
                .commit();

    }

    private void getCategoriesFromRoomDb() {
        databaseViewModel.getAllCategories().observe(this, userCategories -> {
            // An empty emission leaves the existing lists and adapter untouched.
            if (userCategories.isEmpty()) {
                Utils.showToast(mContext, "No categories available");
            } else {
                // Each emission replaces both lists rather than appending to them.
                userCategoriesList.clear();
                categoryNamesList.clear();
                // The synthetic "All" entry with id 0 is put first, and only when this check
                // returns 1.
                if (databaseViewModel.isCategoryAvailable(0) == 1) {
                    final UserCategories allCat = new UserCategories();
                    allCat.setCategoryId(0);
                    allCat.setCategoryName("All");
                    userCategoriesList.add(allCat);
                }
                for (UserCategories model : userCategories) {
                    // Each row is copied into a new UserCategories object rather than kept as the
                    // emitted instance.
                    final UserCategories userCategory = new UserCategories(model.getCategoryId(), model.getCategoryName(), model.isCategoryAvailable());
                    // Rows with id 0 from the database are always dropped, so id 0 can appear only
                    // through the synthetic entry above.
                    if (userCategory.getCategoryId() == 0) continue;
                    userCategoriesList.add(userCategory);
                }
                // Names are taken from the finished list, so the name at index i labels the
                // category at index i.
                for (UserCategories ucm : userCategoriesList) {
                    categoryNamesList.add(ucm.getCategoryName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(BrowseByDateActivity.this, android.R.layout.simple_spinner_item, categoryNamesList);
                binding.spinnerCategories.setAdapter(adapter);
            }
        });

    }

    private void showDatePickerDialog() {
        final MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTitleText("SELECT DATE");
        final MaterialDatePicker<Pair<Long, Long>> materialDatePicker = builder.build();
        // Each call builds and shows a new picker, so the menu action can reopen it after the
        // first one.
        materialDatePicker.show(getSupportFragmentManager(), "DATE_PICKER");
        materialDatePicker.addOnPositiveButtonClickListener(selection -> {
            Long startSelectedDate = selection.first;
            Long endSelectedDate = selection.second;

            // Both picker values (UTC midnight of the picked days, so read in UTC) are turned into
            // day strings and widened to whole days, giving "yyyy-MM-ddT00:00:00" to
            // "yyyy-MM-ddT23:59:59", so posts from the whole end day are included.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDate = dayFormat.format(new Date(startSelectedDate));
            endDate = dayFormat.format(new Date(endSelectedDate));
            startDate = startDate + "T00:00:00";
            endDate = endDate + "T23:59:59";

            Utils.infoLog("SelectedDate","Start: " + startDate + " End: " + endDate);

            // selectedCategoryId is passed as it stands and may still be null if the spinner has
            // not yet reported a selection.
            setupPostFragment(startDate, endDate, selectedCategoryId);
        });
    }


    @Override
    public void onPostSelected(Post post) {
        // A subscribed user with skip-summary set goes straight to the source URL. It opens in a
        // custom tab when Chrome is installed, otherwise in CompleteNews, and both paths record
        // reading history. Every other case opens NewsLoader with postBundle.
        final String postTitle = post.getTitle().postTitle;
        final String postContent = post.getContent().postContent;

        final Bundle postBundle = new Bundle();
        postBundle.putInt("post_id", post.getPostId());
        postBundle.putString("post_title", postTitle);
        postBundle.putString("post_content", postContent);
        postBundle.putString("post_image_url", post.getPostImageUrl());

        if  (isUserSubscribed) {
            if (AppPreferences.isSkipSummary(mContext)) {
                if (Utils.isChromeInstalled(getPackageManager())) {
                    // The source URL is pulled out of the post content here and again for the
                    // history entry.
                    customTabHelper.loadCustomTab(Utils.getSourceUrl(post.getContent().postContent));
                    databaseViewModel.addReadingHistory(new ReadingHistory(post.getPostId(), postTitle, Utils.getSourceUrl(post.getContent().postContent)));
                } else {
                    // In this branch the history entry is written before the CompleteNews activity
                    // is started.
                    databaseViewModel.addReadingHistory(new ReadingHistory(post.getPostId(), postTitle, Utils.getSourceUrl(post.getContent().postContent)));
                    Intent completeNewsIntent = new Intent(BrowseByDateActivity.this, CompleteNews.class);
                    completeNewsIntent.putExtra("post_id", post.getPostId());
                    completeNewsIntent.putExtra("post_url", Utils.getSourceUrl(post.getContent().postContent));
                    completeNewsIntent.putExtra("post_title", post.getTitle().postTitle);
                    startActivity(completeNewsIntent);
                }
            } else {

                // Same bundle as the unsubscribed path below, so NewsLoader receives identical
                // extras either way.
                Intent newsLoaderIntent = new Intent(BrowseByDateActivity.this, NewsLoader.class);
                newsLoaderIntent.putExtras(postBundle);
                startActivity(newsLoaderIntent);

            }
        } else {
            //load news summary article
            Intent newsLoaderIntent = new Intent(BrowseByDateActivity.this, NewsLoader.class);
            newsLoaderIntent.putExtras(postBundle);
            startActivity(newsLoaderIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browse_by_date, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_select_date) {
            //Show Date Picker Dialog
            showDatePickerDialog();
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy, while the helper's context is still valid.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }
}
