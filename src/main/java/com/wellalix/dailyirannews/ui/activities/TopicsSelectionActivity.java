/*
 * Lets the user pick news categories as chips, and keeps three stores in step on each choice: the
 * set of selected category ids in preferences, category rows in the database, and push-message
 * topic subscriptions. Categories load through the common view model when a network is available
 * at creation. Without a network, a blocking dialog offers retry, problem report or exit. When
 * data arrives, a local "Trending" entry is placed ahead of the server's categories. Continue and
 * back both open the main screen and close this one.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databinding.ActivityTopicsSelectionBinding;
import com.wellalix.dailyirannews.models.Categories;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.chip.Chip;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TopicsSelectionActivity extends AppCompatActivity {

    private static final String TAG = "AFN Cats";
    private ActivityTopicsSelectionBinding binding;
    private DatabaseViewModel databaseViewModel;
    private boolean isUserSubscribed;
    private Context mContext;
    /**
     * Filled by observeCategories and read by setCategoriesSelection; it is appended to and never
     * cleared.
     */
    private List<Categories> categoriesList = new ArrayList<>();

    /**
     * Static, so it outlives this instance. It holds the ids as strings, is loaded from
     * preferences each time chips are built, and is written back after every toggle.
     */
    private static Set<String> listOfCategoriesId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTopicsSelectionBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);


        mContext = TopicsSelectionActivity.this;
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // Used here only to pass on to the problem report in the no-internet dialog.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        // The network is checked once at creation. The dialog's Retry recreates the activity,
        // which runs this check and the category load again.
        if (Utils.isNetworkAvailable(mContext)) {
            observeCategories();
        } else {
            showNoInternetDialog();
        }


        //OnClick()
        binding.btnContinue.setOnClickListener(v -> {
            startActivity(new Intent(TopicsSelectionActivity.this, MainActivity.class));
            TopicsSelectionActivity.this.finish();
        });


    } // onCreate()


    private void showNoInternetDialog() {
        // Not cancelable, so the user must choose one of the three buttons to leave the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.dialog_title_no_internet))
                .setMessage(getString(R.string.dialog_message_no_internet))
                .setCancelable(false)
                .setPositiveButton("Retry", (dialog, which) -> {
                    recreate();
                })
                .setNeutralButton("Report a problem", (dialog, which) -> {
                    Utils.reportProblem(TopicsSelectionActivity.this, isUserSubscribed);
                })
                .setNegativeButton("Exit", (dialog, which) -> {
                    TopicsSelectionActivity.this.finish();
                })
                .create().show();
    }


    private void observeCategories() {
        CommonViewModel commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        commonViewModel.getCategories().observe(this, categoriesResource -> {

            switch (categoriesResource.status) {
                case SUCCESS:
                    if (categoriesResource.data != null) {
                        // Trending is a local entry with the fixed id 101, placed first. It goes
                        // through the same selection and subscription logic as the server
                        // categories.
                        Categories trending = new Categories();
                        trending.setId(101);
                        trending.setName("Trending");
                        categoriesList.add(trending);
                        categoriesList.addAll(categoriesResource.data);
                    }
                    // Also runs when data is null, and then builds chips only from what the list
                    // already holds.
                    setCategoriesSelection();
                    binding.tvLoadingTopics.setVisibility(View.GONE);
                    break;
                case ERROR:
                    Utils.showToast(TopicsSelectionActivity.this, categoriesResource.message);
                    // A load error shows the same dialog as a missing connection.
                    showNoInternetDialog();
                    Utils.errorLog("RetrofitErr ", categoriesResource.message);
                    binding.tvLoadingTopics.setVisibility(View.GONE);
                    break;
                case LOADING:
                    binding.tvLoadingTopics.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }


    private void setCategoriesSelection() {

        // Reloaded from preferences on each build; the click handlers below change this shared set
        // and save it back whole.
        listOfCategoriesId = AppPreferences.getSelectedCategories(TopicsSelectionActivity.this);

        for (int i = 0; i < categoriesList.size(); i++) {
            Utils.infoLog("Cats", "Name: " + categoriesList.get(i).getName());

            // Add Categories Name/Topic to the Chips
            int id = categoriesList.get(i).getId();
            String name = categoriesList.get(i).getName();
            Chip chip = (Chip) TopicsSelectionActivity.this.getLayoutInflater().inflate(R.layout.topics_material_chip, null, false);
            chip.setText(name);
            // The chip's view id is the category id, which is how both the stored set and the
            // click handler identify the category.
            chip.setId(id);

            // Adding Chips to the ChipGroup
            binding.topicsChipGroup.addView(chip);

            // Membership is checked by the id as a string: category 5 matches a stored "5".
            if (listOfCategoriesId.contains(String.valueOf(chip.getId()))) {
                // If Cats already contains Chip ID i.e. [An Item is Selected], set the chips to Selected/Checked/Colored-Text
                chip.setSelected(true);
                chip.setChecked(true);
                chip.setTextColor(getResources().getColor(R.color.color_btn_text));
                // Update Current Category Entry in DB

                String categoryName = name.replace(" ", "").replace("/", "");
                UserCategories category = new UserCategories(id, categoryName, true);
                // Previously chosen categories are re-inserted and re-subscribed on every build,
                // keeping the database and subscriptions aligned with preferences.
                databaseViewModel.insertCategory(category);

                // Subscribing to Individual Category
                FirebaseMessaging.getInstance().subscribeToTopic(categoryName);

                Log.i(TAG, chip.getId() + "Already There");
            } else {
                // Set the chips to Unselected/Unchecked without color
                chip.setSelected(false);
                chip.setChecked(false);
                chip.setTextColor(getResources().getColor(R.color.text_color_secondary));
            }


            // The toggle direction comes from isSelected, which the pass above set to match the
            // stored set.
            chip.setOnClickListener(view -> {
                int chipId = chip.getId();
                // The topic name is derived from the chip text the same way as above, so subscribe
                // and unsubscribe use matching names.
                String categoryName = chip.getText().toString().replace(" ", "").replace("/", "");
                if (chip.isSelected()) {
                    chip.setSelected(false);
                    chip.setChecked(false);
                    chip.setTextColor(getResources().getColor(R.color.text_color_secondary));
                    Log.i(TAG, "Unchecked " + chipId);

                    // The row is removed by category id, the same id used when inserting it.
                    databaseViewModel.deleteCategory(chipId);

                    // Removing Category Id from Cats
                    listOfCategoriesId.remove(String.valueOf(chipId));

                    // Unsubscribing from Individual Category
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(categoryName);
                    Log.i(TAG, "Unsubscribe From: " + categoryName);
                } else {
                    chip.setSelected(true);
                    chip.setChecked(true);
                    chip.setTextColor(getResources().getColor(R.color.color_btn_text));
                    Log.i(TAG, "Checked " + chipId);

                    UserCategories userCategories = new UserCategories(chipId, categoryName, true);
                    databaseViewModel.insertCategory(userCategories);

                    // Adding Category Id to Cats
                    listOfCategoriesId.add(String.valueOf(chipId));

                    // Subscribing to Individual Category
                    FirebaseMessaging.getInstance().subscribeToTopic(categoryName);
                    Log.i(TAG, "Subscribe To: " + categoryName);

                }
                // Saved after either branch, so preferences reflect the chip state right away.
                AppPreferences.setSelectedCategories(TopicsSelectionActivity.this, listOfCategoriesId);
            });

        }

    }


    @Override
    public void onBackPressed() {
        // Same result as Continue, so leaving by back still lands on the main screen.
        startActivity(new Intent(TopicsSelectionActivity.this, MainActivity.class));
        TopicsSelectionActivity.this.finish();
    }
}
