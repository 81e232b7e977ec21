/*
 * Feeds a settlement picker built from OuterSettlement records. Position 0 shows the prompt
 * string, positions 1 to size show settlement names, and the last position shows "other". getItem
 * and getView use the same p-1 index mapping, and row views are recycled through a Holder kept in
 * the view tag.
 */
package com.ixvatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.database.OuterSettlement;

import java.util.ArrayList;

public class SettlementAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OuterSettlement> settlementsArrayList;
    private LayoutInflater inflater;

    public SettlementAdapter(Context mContext, ArrayList<OuterSettlement> settlementsArrayList) {
        this.mContext = mContext;
        this.settlementsArrayList = settlementsArrayList;
        // Needs an Activity context, because it is cast to reach getLayoutInflater. Any other
        // Context throws ClassCastException.
        inflater = ((Activity) mContext).getLayoutInflater();
    }

    @Override
    public int getCount() {
        // leading prompt row plus trailing "other" row
        return settlementsArrayList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // With 2 settlements, getCount is 4: position 0 is the prompt, positions 1 and 2 return
        // elements 0 and 1, and position 3 returns null for "other".
        return position > 0 && position <= settlementsArrayList.size() ? settlementsArrayList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        OuterSettlement settlements = null;
        if(position > 0 && position <= settlementsArrayList.size()){
            settlements = settlementsArrayList.get(position - 1);
        }
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_spinnertextview, parent, false);
            holder.label =  convertView.findViewById(R.id.spinnertv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if(position == 0){
            holder.label.setText(mContext.getResources().getString(R.string.sel_settlement));
        } else if(position > settlementsArrayList.size()){
            holder.label.setText(mContext.getResources().getString(R.string.other));
        } else {
            holder.label.setText(settlements.getSettlement_name());
        }

        return convertView;
    }

    private static class Holder {
        MDVTextView label;
    }
}
