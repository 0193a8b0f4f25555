/*
 * Shows a notification list in which a placeholder item with viewType "load" stands for more pages
 * to come. getItemViewType picks the type per item: load items become a bare spinning ProgressBar,
 * and the rest become simple_list_item_2 rows with title and message. Only regular rows get the
 * caller's click listener. setData swaps in the caller's list and redraws everything.
 */
package com.telvinia.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.Mvvm.Models.NotificationListModel;

import java.util.ArrayList;
import java.util.List;

/** Notification rows; the "load" item shows as a spinning loading row. */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ITEM = 0, VIEW_LOAD = 1;
    private final Context context;
    private final View.OnClickListener onClickListener;
    /**
     * Starts empty, so the adapter shows nothing before the first setData.
     */
    private List<NotificationListModel> list = new ArrayList<>();

    public NotificationListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /** Keeps the caller's list itself, so a row it adds afterwards shows too. */
    public void setData(List<NotificationListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the literal, so a null viewType, as on every row parsed from JSON,
        // counts as a regular item.
        return "load".equals(list.get(position).getViewType()) ? VIEW_LOAD : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ProgressBar is built in code without layout params, and parent is used only for the
        // inflated row.
        View view = viewType == VIEW_LOAD ? new android.widget.ProgressBar(context)
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An anonymous holder is enough, because bind looks views up through itemView.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Load rows need no binding, and they get no click listener.
        if (getItemViewType(position) == VIEW_ITEM) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(list.get(position).getMessage());
            // The listener receives the row view only; no position or item is attached to it.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
