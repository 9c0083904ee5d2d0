/*
 * Turns a list of bitmaps into full-size image pages for a pager. Each page is an ImageView made
 * in code, and binding shows the bitmap at the page's position. A null list is treated as empty.
 */
package com.rallarex.tomatoclock.widget.banner;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages that each show one poster bitmap, whole and centred.
 */
public class PosterBannerAdapter extends RecyclerView.Adapter<PosterBannerAdapter.Holder> {
    private List<Bitmap> mList;

    public PosterBannerAdapter(List<Bitmap> list) {
        // The given list is kept as it is, so changes made to it later reach the pages only when
        // they are bound again.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setList(List<Bitmap> list) {
        mList = list == null ? new ArrayList<>() : list;
        // Rebinds every page, since the adapter is not told which items changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 needs pages that fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the bitmap to fit inside the page while keeping its aspect ratio,
        // which can leave empty bands.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
