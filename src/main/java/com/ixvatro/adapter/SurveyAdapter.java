/*
 * Binds settlements to card rows. Each card shows the settlement name with its first letter
 * upper-cased, in a text colour picked from the settlement's status. Tap and long-press on a card
 * go to two static listeners shared by all instances. The holder has no reference to the adapter,
 * so it reaches them through those static fields, and both listeners receive the adapter position
 * at the time of the gesture.
 */
package com.ixvatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.model.Settlements;
import com.ixvatro.utils.MDVConstants;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.DataObjectHolder> {

    private ArrayList<Settlements> surveyArrayList;
    private Context context;
    /**
     * Static, like the click listener, so each setter call replaces the callback for every
     * SurveyAdapter at once.
     */
    private static MyOnClickListener myOnClickListener;
    private static MyOnLongClickListener myOnLongClickListener;

    public SurveyAdapter(ArrayList<Settlements> surveyArrayList, Context context) {
        this.surveyArrayList = surveyArrayList;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_vaccinations_card, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    public interface MyOnLongClickListener{
        void onLongClick(int position, View view);
    }

    public interface MyOnClickListener{
        void onClick(int position, View view);
    }

    public static void setOnLongClickListener(MyOnLongClickListener myOnLongClickListener){
        SurveyAdapter.myOnLongClickListener = myOnLongClickListener;
    }

    public static void setOnClickListener(MyOnClickListener myOnClickListener){
        SurveyAdapter.myOnClickListener = myOnClickListener;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        Settlements settlements = surveyArrayList.get(position);
        String myName = settlements.getSettlement_name();
        // Only the first character is changed, so "kibera town" becomes "Kibera town".
        // substring(0, 1) requires the name to have at least one character.
        myName = myName.substring(0, 1).toUpperCase() + myName.substring(1);
        holder.tvareaname.setText(myName);
        // Status is matched case-insensitively against the five MDVConstants values in turn. A
        // status matching none of them sets no colour, so the text keeps its current colour, which
        // for a recycled holder comes from its previous binding.
        if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_BLACK)){
            holder.tvareaname.setTextColor(Color.BLACK);
        } else if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_BLUE)){
            // Resources.getColor(int, Theme) exists from API 23 (M), so older devices use the
            // single-argument form. The resulting colour is the same either way, because no theme
            // is passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.blue, null));
            }else {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.blue));
            }
        } else if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_YELLOW)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.yellow, null));
            }else {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.yellow));
            }
        } else if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_RED)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.red, null));
            }else {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_GREEN)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.green, null));
            }else {
                holder.tvareaname.setTextColor(context.getResources().getColor(R.color.green));
            }
        }
    }

    @Override
    public int getItemCount() {
        return surveyArrayList.size();
    }

    /**
     * A static nested class keeps no reference to the adapter. Because of that, the listeners it
     * calls have to be the static fields above.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener{
        private MDVTextView tvareaname;
        private RelativeLayout relVaccinationCardList;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvareaname = itemView.findViewById(R.id.tv_areaname);
            relVaccinationCardList = itemView.findViewById(R.id.rel_vaccination_card_list);
            // Both gestures are attached to the card's root layout. The switch in each handler
            // therefore matches only rel_vaccination_card_list.
            relVaccinationCardList.setOnLongClickListener(this);
            relVaccinationCardList.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.rel_vaccination_card_list:
                    myOnLongClickListener.onLongClick(this.getAdapterPosition(), v);
                    break;
            }
            // Returning false leaves the long press unconsumed. Android then also performs a
            // normal click when the finger lifts, so both listeners can fire for one gesture.
            return false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rel_vaccination_card_list:
                    myOnClickListener.onClick(this.getAdapterPosition(), v);
                    break;
            }
        }
    }
}
