/*
 * Lists bid history using BidHistoryItem with its own row layout and view ids. Each bind copies
 * six text fields straight from the item into the holder. Unlike BidHistoryAdapter, there is no
 * second-digit field and no visibility toggling, so every row shows the same set of views.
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

import models.BidHistoryItem;

public class GelidesawarBidHistoryAdapter extends RecyclerView.Adapter<GelidesawarBidHistoryAdapter.GelidesawarBidViewHolder> {


    public Context context;
    public ArrayList<BidHistoryItem> items;

    public GelidesawarBidHistoryAdapter(Context context, ArrayList<BidHistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GelidesawarBidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.gelidesawarbidhistoryrowfile,parent,false);
        return new GelidesawarBidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GelidesawarBidViewHolder holder, int position) {

        // Every view is overwritten on each bind, which keeps a recycled holder from showing a
        // previous row's values.
        BidHistoryItem currentItem = items.get(position);
        holder.bidType.setText(currentItem.bidType);
        holder.gameName.setText(currentItem.gameName);
        holder.digit.setText(currentItem.digit);
        holder.point.setText(currentItem.point);
        holder.time.setText(currentItem.time);
        holder.contestName.setText(currentItem.contestName);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class GelidesawarBidViewHolder extends RecyclerView.ViewHolder
    {
        public TextView bidType,gameName,digit,point,time,contestName;



        public GelidesawarBidViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // The geliID_ ids are looked up in gelidesawarbidhistoryrowfile. An id that is absent
            // there makes findViewById return null, and the matching setText then fails at bind
            // time.
            bidType = itemView.findViewById(R.id.geliID_bid_type);
            gameName = itemView.findViewById(R.id.geliID_bid_gamename);
            digit = itemView.findViewById(R.id.geliID_bid_digit);
            point = itemView.findViewById(R.id.geliID_bid_point);
            time = itemView.findViewById(R.id.geliID_bid_time);
            contestName = itemView.findViewById(R.id.geliID_bid_Contestname);


        }
    }
}
