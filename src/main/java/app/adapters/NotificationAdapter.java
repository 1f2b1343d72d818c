/*
 * Lists NotificationItem titles in notificationrowfile rows. On each bind, the title view gets a
 * new NotificationClickListener that holds this adapter and the item at that position, so tapping
 * a title opens that notification's message in a dialog.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import models.NotificationItem;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * The click listener builds its AlertDialog from this context, so it should be one that can
     * show windows, such as an Activity.
     */
    public Context context;
    /**
     * Stored as given and read on every bind and count, so it must not be null.
     */
    public ArrayList<NotificationItem> items;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates with the stored context rather than the parent's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view layout row according to the specified layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.notificationrowfile, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        NotificationItem currItem = this.items.get(position);
        // The listener set just below replaces the one a recycled holder had, so a tap shows the
        // item now bound, not an earlier one.
        viewHolder.titleView.setText(currItem.title);

        //setting click listener
        viewHolder.titleView.setOnClickListener(new NotificationClickListener(this, currItem));

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the title view is looked up, and it is the one that receives the clicks.
            titleView = itemView.findViewById(R.id.Notification_title_row);
        }
    }
}
