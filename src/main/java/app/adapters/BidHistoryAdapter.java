/*
 * Lists bid-history records. onBindViewHolder copies the fields of each MainBidHistoryItem into
 * TextViews that the holder looks up once from bidhistoryrowfile. The second digit and its
 * companion view appear only when the item has a second digit. The list passed in is held
 * directly, so changes to it show up once the adapter is notified.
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

import models.MainBidHistoryItem;

public class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.BidHistoryViewHolder> {

    public Context context;
    public ArrayList<MainBidHistoryItem> items;

    public BidHistoryAdapter(Context context,ArrayList<MainBidHistoryItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BidHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bidhistoryrowfile,parent,false);
        return new BidHistoryAdapter.BidHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BidHistoryViewHolder holder, int position) {

        MainBidHistoryItem currentItem = items.get(position);
        holder.bidType.setText(currentItem.bidType);
        holder.gameName.setText(currentItem.gameName);
        holder.digit.setText(currentItem.digit);
        holder.point.setText(currentItem.point);
        holder.time.setText(currentItem.time);
        holder.contestName.setText(currentItem.contestName);
        // secDigit is written before the check below, which calls equals on it, so a null secDigit
        // fails here. Only an exact empty string hides the value and its companion view;
        // whitespace counts as present.
        holder.secDigit.setText(currentItem.secDigit);
        if(currentItem.secDigit.equals(""))
        {
            holder.secDigitView.setVisibility(View.GONE);
            holder.secDigit.setVisibility(View.GONE);
        }
        else
        {
            // VISIBLE is set again explicitly because a recycled holder may still be hidden from
            // an earlier row that had no second digit.
            holder.secDigitView.setVisibility(View.VISIBLE);
            holder.secDigit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public  class BidHistoryViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * secDigitView (R.id.secdigittext) is toggled together with secDigit. The other views map
         * one-to-one to item fields and are always filled.
         */
        public TextView bidType,gameName,digit,point,time,contestName,secDigit,secDigitView;


        public BidHistoryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            secDigitView = itemView.findViewById(R.id.secdigittext);
            bidType = itemView.findViewById(R.id.ID_bid_type);
            gameName = itemView.findViewById(R.id.ID_bid_gamename);
            digit = itemView.findViewById(R.id.ID_bid_digit);
            point = itemView.findViewById(R.id.ID_bid_point);
            time = itemView.findViewById(R.id.ID_bid_time);
            contestName = itemView.findViewById(R.id.ID_bid_Contestname);
            secDigit = itemView.findViewById(R.id.ID_bid_secdigit);





        }
    }
}
