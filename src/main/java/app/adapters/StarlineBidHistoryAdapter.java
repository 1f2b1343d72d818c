/*
 * Shows a list of BidItem records, one inflated row per bid. The holder finds six text views once,
 * and each bind copies the matching string fields of one item into them. The adapter does no
 * sorting, filtering or formatting of its own.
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

import app.models.BidItem;

/**
 * One row per bid, showing type, game, digit, points, time and contest name in list order. The
 * list is held by reference, so changes show after the adapter is notified.
 */
public class StarlineBidHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Read at bind and count time and never copied.
     */
    public ArrayList<BidItem> items;
    /**
     * Used only to inflate rows.
     */
    public Context context;

    /**
     * The list is stored as given, so a null list throws on the first call to getItemCount.
     */
    public StarlineBidHistoryAdapter(Context context, ArrayList<BidItem> bidList) {
        this.context = context;
        this.items = bidList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context. RecyclerView attaches the row itself, which is why
        // attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.playstarlinemybidrowfile, parent, false);
        BidHolder bidHolder = new BidHolder(view);


        return bidHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates BidHolder.
        BidHolder bidHolder = (BidHolder) holder;
        // An index past the list's end throws here, so the list must change only together with a
        // notify call.
        BidItem bidItem = items.get(position);

        // All six values are shown exactly as stored. Points and digit are already strings, so no
        // number formatting happens.
        bidHolder.type.setText(bidItem.type);
        bidHolder.gameName.setText(bidItem.gameName);
        bidHolder.digit.setText(bidItem.digit);
        bidHolder.point.setText(bidItem.points);
        bidHolder.time.setText(bidItem.time);
        bidHolder.contestName.setText(bidItem.contestName);
    }

    @Override
    public int getItemCount() {
        // The count follows the list size; an empty list shows no rows.
        return items.size();
    }

    public class BidHolder extends RecyclerView.ViewHolder {

        public TextView type, gameName, digit, point, time, contestName;

        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        public BidHolder(@NonNull View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.newID_bid_type);
            gameName = itemView.findViewById(R.id.newID_bid_gamename);
            digit = itemView.findViewById(R.id.newID_bid_digit);
            point = itemView.findViewById(R.id.newID_bid_point);
            time = itemView.findViewById(R.id.newID_bid_time);
            contestName = itemView.findViewById(R.id.newID_bid_Contestname);
        }
    }
}
