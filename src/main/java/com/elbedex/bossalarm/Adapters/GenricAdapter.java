/*
 * Shows a list of genric items in a RecyclerView, one row per item with its type text and
 * drawable. A second list marks which items are selected, and a selected row shows the imgFavour
 * tick. Callers replace both lists together through notifylist, which redraws every row. Until
 * then, the selected list is empty and no tick is shown.
 */
package com.elbedex.bossalarm.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedex.bossalarm.Pojo.genric;
import com.elbedex.bossalarm.R;

import java.util.ArrayList;
import java.util.List;

public class GenricAdapter extends RecyclerView.Adapter<GenricAdapter.ViewHolder> {

    /**
     * Backing list whose size is the row count. The constructor stores the caller's list by
     * reference.
     */
    List<genric> Generic = new ArrayList<>();
    /**
     * Checked with contains, which uses genric's equals, so a selected entry must equal the listed
     * object for its tick to show.
     */
    List<genric> Selected = new ArrayList<>();

    public GenricAdapter(List<genric> Generic) {
        this.Generic = Generic;
    }

    /**
     * Replaces both lists and redraws all rows, because any row's selected state may have changed.
     */
    public void notifylist(List<genric> Generic, List<genric> Selected) {
        this.Generic = Generic;
        this.Selected = Selected;
        notifyDataSetChanged();
    }


    @Override
    public GenricAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_choose_genres, parent, false);
        return new GenricAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GenricAdapter.ViewHolder holder, int position) {

        holder.tvCategory.setText(Generic.get(position).getType());

        holder.imgGenres.setImageDrawable(Generic.get(position).getDrawable());

        // Both branches set the visibility, so a recycled holder never keeps the tick from an
        // earlier row.
        if (Selected.contains(Generic.get(position))) {
            holder.imgFavour.setVisibility(View.VISIBLE);
        } else {
            holder.imgFavour.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return Generic.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgGenres, imgFavour;
        TextView tvCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            imgGenres = (ImageView) itemView.findViewById(R.id.imgGenres);
            imgFavour = (ImageView) itemView.findViewById(R.id.imgFavour);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        }
    }
}
