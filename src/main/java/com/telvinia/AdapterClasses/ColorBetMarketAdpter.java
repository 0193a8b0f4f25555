/*
 * Lists color markets in a RecyclerView, one row for each colormarket, showing only its name. Each
 * row is the platform's simple_list_item_1 TextView. The list is kept by reference, and rows have
 * no click handling.
 */
package com.telvinia.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.Mvvm.Models.colormarket;

import java.util.List;

/** Color markets, one name a row. */
public class ColorBetMarketAdpter extends RecyclerView.Adapter<ColorBetMarketAdpter.ViewHolder> {

    private final Context context;
    private final List<colormarket> list;

    public ColorBetMarketAdpter(Context context, List<colormarket> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, so the cast holds. attachToRoot is false
        // because RecyclerView adds the row itself.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getMarketName());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a caller that changes the list must notify the
        // adapter.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
