/*
 * Stand-in for the image slider library's adapter, which no registry here serves: a small
 * working replacement with only the members that this app calls, written from its callers.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the pages that a SliderView shows. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
