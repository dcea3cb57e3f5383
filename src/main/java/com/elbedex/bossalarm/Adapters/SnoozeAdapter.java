/*
 * Shows a list of snooze choices as text rows and highlights the row whose text equals the
 * selected value. The highlighted row uses the Theme colour and the bold typeface, and all other
 * rows use DialogText with the regular typeface. notifylist swaps the list, the selected value and
 * the context together, then redraws every row.
 */
package com.elbedex.bossalarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;

import java.util.ArrayList;
import java.util.List;

public class SnoozeAdapter extends RecyclerView.Adapter<SnoozeAdapter.ViewHolder> {

    /**
     * Each string is both the shown label and the value compared with selected.
     */
    List<String> length = new ArrayList<>();
    /**
     * Must not be null, because onBindViewHolder calls equals on it for every row.
     */
    String selected;
    /**
     * Used for colour and typeface lookups while binding.
     */
    Context context;


    public SnoozeAdapter(Context context, List<String> length, String selected) {
        this.length = length;
        this.selected=selected;
        this.context= context;
    }

    /**
     * All rows are redrawn, since moving the selection changes both the old and the new
     * highlighted row.
     */
    public void notifylist(Context context, List<String> length, String selected) {
        this.length = length;
        this.selected=selected;
        this.context= context;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_snooze, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        holder.tVMinute.setText(length.get(position));
        // The match is exact text equality. For example, selected "10" highlights the row "10" but
        // not a row "10 min".
        if (selected.equals(holder.tVMinute.getText().toString())){
            holder.tVMinute.setTextColor(context.getResources().getColor(R.color.Theme));
            holder.tVMinute.setTypeface(GlobalFunctions.bold(context));
        }else {
            holder.tVMinute.setTextColor(context.getResources().getColor(R.color.DialogText));
            holder.tVMinute.setTypeface(GlobalFunctions.regular(context));

        }
    }

    @Override
    public int getItemCount() {
        return length.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tVMinute;


        public ViewHolder(View itemView) {
            super(itemView);
            tVMinute = (TextView) itemView.findViewById(R.id.tVMinute);

        }
    }
}
