/*
 * Binds settlements to card rows that show the capitalised name, coloured by status. A submission
 * flag can then override that colour. Taps and long-presses on a card go to static listeners
 * shared by all instances, with the card's current adapter position. Binding runs in a fixed
 * order: the status colour is applied first, then the brown override is checked, so the override
 * wins whenever it applies.
 */
package com.ixvatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.model.Settlements;
import com.ixvatro.utils.MDVConstants;

import java.util.ArrayList;

public class VaccinationAdapter extends RecyclerView.Adapter<VaccinationAdapter.DataObjectHolder> {

    private ArrayList<Settlements> settlementsArrayList;
    private Context context;
    private static MyOnClickListener myOnClickListener;
    /**
     * Static: setOnLongClickListener replaces the callback for every VaccinationAdapter instance,
     * separately from SurveyAdapter's own static fields.
     */
    private static MyOnLongClickListener myOnLongClickListener;

    public VaccinationAdapter(ArrayList<Settlements> settlementsArrayList, Context context) {
        this.settlementsArrayList = settlementsArrayList;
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
        VaccinationAdapter.myOnLongClickListener = myOnLongClickListener;
    }

    public static void setOnClickListener(MyOnClickListener myOnClickListener){
        VaccinationAdapter.myOnClickListener = myOnClickListener;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        Settlements settlements = settlementsArrayList.get(position);
        String myName = settlements.getSettlement_name();
        // Upper-cases only the first character, so "east ward" becomes "East ward". The name must
        // be non-empty for substring(0, 1).
        myName = myName.substring(0, 1).toUpperCase() + myName.substring(1);
        holder.tvareaname.setText(myName);
        // The status is compared case-insensitively with black, blue, yellow, red and green in
        // that order. An unmatched status applies no colour, which leaves whatever colour the
        // recycled text view already had.
        if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_BLACK)){
            holder.tvareaname.setTextColor(Color.BLACK);
        } else if(settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_BLUE)){
            // API 23 (M) added getColor(int, Theme); before that only the single-argument version
            // exists. Passing a null theme gives the same colour on both paths.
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

        // submitted settlements that are neither green nor red are shown in brown
        if(!TextUtils.isEmpty(settlements.getSr_is_submit()) && settlements.getSr_is_submit().equalsIgnoreCase("1")) {
            // Runs after the status colour has been set. For example, a yellow status with flag
            // "1" turns brown, a green or red status with flag "1" keeps its colour, and a flag of
            // "0", empty or null keeps the status colour. TextUtils.isEmpty covers both null and
            // "".
            if(!settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_GREEN) && !settlements.getStatus().equalsIgnoreCase(MDVConstants.STATUS_RED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tvareaname.setTextColor(context.getResources().getColor(R.color.brown, null));
                } else {
                    holder.tvareaname.setTextColor(context.getResources().getColor(R.color.brown));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return settlementsArrayList.size();
    }

    /**
     * Static nested holder with no adapter reference, so its gesture handlers read the adapter's
     * static listener fields.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener{
        private MDVTextView tvareaname;
        private RelativeLayout relVaccinationCardList;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvareaname = itemView.findViewById(R.id.tv_areaname);
            relVaccinationCardList = itemView.findViewById(R.id.rel_vaccination_card_list);
            // The card root gets both listeners. The id checks in the handlers below only match
            // this view.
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
            // Consumed, so releasing the long press does not also deliver onClick.
            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rel_vaccination_card_list:
                    // A tap is delivered only on release without a consumed long press, and each
                    // one reports the card's position at that moment.
                    myOnClickListener.onClick(this.getAdapterPosition(), v);
                    break;
            }
        }
    }
}
