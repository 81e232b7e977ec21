/*
 * Feeds a district picker with the prompt string at position 0, the districts in list order, and
 * the "other" string after them. In both getItem and getView, position p from 1 to size maps to
 * list element p-1, and the two extra rows map to no district. A Holder stored in each row's tag
 * lets a recycled view skip findViewById.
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
import com.ixvatro.model.Districts;

import java.util.ArrayList;

public class DistrictAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Districts> districtList;
    private LayoutInflater inflater;

    public DistrictAdapter(Context mContext, ArrayList<Districts> districtList) {
        this.mContext = mContext;
        this.districtList = districtList;
        inflater = ((Activity) mContext).getLayoutInflater();
    }

    @Override
    public int getCount() {
        // leading prompt row plus trailing "other" row
        return districtList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the prompt and "other" rows, so a caller must check for null before
        // treating the selection as a Districts object.
        return position > 0 && position <= districtList.size() ? districtList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        Districts districts = null;
        // The district is looked up only for real rows and stays null otherwise. The last branch
        // below is the only place it is read, and only those same positions reach it.
        if(position > 0 && position <= districtList.size()){
            districts = districtList.get(position - 1);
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
            holder.label.setText(mContext.getResources().getString(R.string.sel_district));
        } else if(position > districtList.size()){
            holder.label.setText(mContext.getResources().getString(R.string.other));
        } else {
            holder.label.setText(districts.getDisName());
        }

        return convertView;
    }

    private static class Holder {
        MDVTextView label;
    }
}
