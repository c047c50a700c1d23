package com.wellalix.dailyirannews.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;

import java.util.Collections;
import java.util.List;

/**
 * Lists the user's topics for reordering. The caller's list is kept by reference. Touching a row's
 * drag handle asks the StartDragListener to start the drag; ItemMoveCallback then moves the row.
 * The new order lives only in this list and is not saved.
 */
public class ManageTopicsAdapter extends RecyclerView.Adapter<ManageTopicsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UserTopic> userTopicList;
    private final StartDragListener mStartDragListener;

    public ManageTopicsAdapter(Context context, List<UserTopic> userTopicList, StartDragListener startDragListener) {
        mContext = context;
        this.userTopicList = userTopicList;
        mStartDragListener = startDragListener;
    }

    public UserTopic getUserTopicAt(int position) {
        return userTopicList.get(position);
    }

    /**
     * Called by ItemMoveCallback while a row is dragged. Swapping step by step keeps the list in
     * the same order as notifyItemMoved, even when the target is not the next row.
     */
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(userTopicList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(userTopicList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_topics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTopicName.setText(userTopicList.get(position).getSearchTopic());
        holder.ivDragAndDrop.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStartDragListener.requestDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return userTopicList.size();
    }

    public interface StartDragListener {
        void requestDrag(RecyclerView.ViewHolder viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTopicName;
        ImageView ivDragAndDrop;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTopicName = itemView.findViewById(R.id.tvTopicName);
            ivDragAndDrop = itemView.findViewById(R.id.ivDragAndDrop);
        }
    }
}
