/*
 * Binds a list of notifications to RecyclerView rows that show the message, date and time. The
 * created-date field is turned into a millisecond timestamp, which MDVUtils formats into the
 * separate date and time strings. A tap on the message text goes to one static listener shared by
 * every instance of this adapter. That listener is set through setOnClickListener and receives the
 * row's current adapter position.
 */
package com.ixvatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.model.NotificationModel;
import com.ixvatro.utils.MDVUtils;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.DataObjectHolder> {
    private ArrayList<NotificationModel> notificationArrayList;
    private Context context;
    /**
     * Static, so each call to setOnClickListener replaces the listener for every
     * NotificationAdapter instance, not just one.
     */
    private static MyOnClickListener myOnClickListener;

    public interface MyOnClickListener{
        void onClick(int position, View view);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MDVTextView  tv_name, tv_message, tv_date, tv_time;
        private RelativeLayout rl_main;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_username_notification);
            tv_message = itemView.findViewById(R.id.tv_message_notification);
            tv_date = itemView.findViewById(R.id.tv_date_notification);
            tv_time = itemView.findViewById(R.id.tv_time_notification);
            rl_main = itemView.findViewById(R.id.relative_main);
            // Only the message text gets a click listener. The name, date, time and layout views
            // are looked up here, but nothing below wires them to clicks, and the name is never
            // filled in.
            tv_message.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_message_notification:
                    // getAdapterPosition gives the row's position at click time. This can differ
                    // from the position it was bound at, and it is RecyclerView.NO_POSITION while
                    // an update is pending.
                    myOnClickListener.onClick(this.getAdapterPosition(), v);
                    break;
            }

        }
    }

    public NotificationAdapter(ArrayList<NotificationModel> notificationArrayList, Context context) {

        this.notificationArrayList = notificationArrayList;
        this.context = context;
    }

    public static void setOnClickListener(MyOnClickListener myOnClickListener){
        NotificationAdapter.myOnClickListener = myOnClickListener;
    }



    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_notification, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        NotificationModel notification = notificationArrayList.get(position);
        // The trimmed message's first character is capitalized; an empty message stays empty.
        String message = notification.getN_message().trim();
        message = message.isEmpty() ? message : message.substring(0, 1).toUpperCase() + message.substring(1);
        holder.tv_message.setText(message);
        // created date is in seconds
        long utcTime = Long.parseLong(notification.getN_created_date()) * 1000L;
        holder.tv_date.setText(MDVUtils.getDateFromTimeStamp(utcTime));
        holder.tv_time.setText(MDVUtils.getTimeFromTimeStamp(utcTime));

    }

    @Override
    public int getItemCount() {
        // One row per notification, with no extra prompt rows as in the spinner adapters.
        return notificationArrayList.size();
    }
}
