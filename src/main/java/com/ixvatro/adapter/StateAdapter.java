/*
 * Feeds a state picker laid out as prompt, states, then "other". Position p from 1 to size maps to
 * list element p-1 in both getItem and getView, so code that reads a selection must subtract one
 * or go through getItem. Each row is a single text view, reused through the Holder in its tag.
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
import com.ixvatro.model.State;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<State> stateArrayList;
    private LayoutInflater inflater;

    public StateAdapter(Context mContext, ArrayList<State> stateArrayList) {
        this.mContext = mContext;
        this.stateArrayList = stateArrayList;
        inflater = ((Activity) mContext).getLayoutInflater();
    }

    @Override
    public int getCount() {
        // leading prompt row plus trailing "other" row
        return stateArrayList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the two extra rows. For 4 states, both position 0 and position 5 give null.
        return position > 0 && position <= stateArrayList.size() ? stateArrayList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        State state = null;
        if (position > 0 && position <= stateArrayList.size()) {
            state = stateArrayList.get(position - 1);
        }
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_spinnertextview, parent, false);
            holder.label = convertView.findViewById(R.id.spinnertv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The checks run in order: position 0 first, then positions past the list, and everything
        // left is a real state with a non-null value from above.
        if (position == 0) {
            holder.label.setText(mContext.getResources().getString(R.string.sel_state));
        } else if (position > stateArrayList.size()) {
            holder.label.setText(mContext.getResources().getString(R.string.other));
        } else {
            holder.label.setText(state.getState_name());
        }

        return convertView;
    }

    private static class Holder {
        MDVTextView label;
    }
}
