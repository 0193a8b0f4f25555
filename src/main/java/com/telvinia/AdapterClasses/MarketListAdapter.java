/*
 * Shows each MarketListModel as a market_list_row with its name, active status and close time. The
 * caller's single click listener gets taps on both the row and its chart icon. The listener reads
 * the position from the tapped view's tag, and from the row it can also reach the whole item view.
 * The list is kept by reference, and the memberStatus and gali arguments are not stored.
 */
package com.telvinia.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.Mvvm.Models.MarketListModel;
import com.telvinia.R;

import java.util.List;

/**
 * Market rows. The row and its chart icon carry the row index as their tag, and the row also
 * carries its own view under R.integer.game_list_recycler_position; both taps go to the listener.
 */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.ViewHolder> {

    private final Context context;
    private final List<MarketListModel> marketList;
    private final View.OnClickListener onClickListener;

    /**
     * memberStatus and gali are taken but not kept, so they change nothing in what this adapter
     * shows.
     */
    public MarketListAdapter(Context context, List<MarketListModel> marketList, View.OnClickListener onClickListener, String memberStatus, boolean gali) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.market_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MarketListModel market = marketList.get(position);
        holder.marketName.setText(market.getMarketName());
        holder.marketStatus.setText(market.getMarketActiveStatus());
        holder.marketCloseTime.setText(market.getMarketCloseTime());
        // The tag is reset on every bind because holders are recycled: a holder first bound at 0
        // and then reused for 7 carries 7. It is the position at bind time, so it goes stale if
        // items move without a rebind.
        holder.row.setTag(position);
        // This is a keyed tag that uses the resource id only as a key. It holds the item view, so
        // the listener can reach the row's other views from the row it got.
        holder.row.setTag(R.integer.game_list_recycler_position, holder.itemView);
        holder.row.setOnClickListener(onClickListener);
        holder.imgGraph.setTag(position);
        // The icon shares the row's listener, but its tag holds only the position and not the item
        // view.
        holder.imgGraph.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return marketList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View row, imgGraph;
        TextView marketName, marketStatus, marketCloseTime;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and then reused on every bind.
            row = itemView.findViewById(R.id.game_list_linear_layout);
            imgGraph = itemView.findViewById(R.id.img_graph);
            marketName = itemView.findViewById(R.id.marketName);
            marketStatus = itemView.findViewById(R.id.marketStatus);
            marketCloseTime = itemView.findViewById(R.id.marketCloseTime);
        }
    }
}
