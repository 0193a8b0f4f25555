/*
 * Shows each image URL in the list as one slider page. Each page is an ImageView made in code, and
 * Glide loads the URL into it on bind. The page count follows the list, which is kept by
 * reference.
 */
package com.telvinia.AdapterClasses;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/** One page an image URL, loaded with Glide. */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.Holder> {

    private final List<String> sliderImages;

    public SliderAdapter(List<String> sliderImages) {
        this.sliderImages = sliderImages;
    }

    @Override
    public int getCount() {
        return sliderImages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide ties the load to the view's lifecycle. into() on a reused view replaces its
        // earlier request, so a recycled page does not show the old image.
        Glide.with(holder.itemView).load(sliderImages.get(position)).into((ImageView) holder.itemView);
    }

    static class Holder extends SliderViewAdapter.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
