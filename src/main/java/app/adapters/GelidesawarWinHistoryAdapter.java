/*
 * Fills win-history rows from a list of HistoryItem objects. onCreateViewHolder inflates the row
 * layout with the stored context, and the holder finds the five text views once. Each bind then
 * copies one item's fields into those views. The list is read directly at count and bind time.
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

import models.HistoryItem;

/**
 * Lists one HistoryItem per row. Each of its five text fields is copied straight into its own view
 * without formatting.
 */
public class GelidesawarWinHistoryAdapter extends RecyclerView.Adapter{

    /**
     * Used only to inflate rows, so it must be valid whenever RecyclerView creates a holder.
     */
    public Context context;
    /**
     * This is the list the caller passed, so adding or removing items needs a notify call before
     * it shows.
     */
    public ArrayList<HistoryItem> items;

    /**
     * Neither argument is checked, so a null list throws on the first call to getItemCount.
     */
    public GelidesawarWinHistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view layout row according to the specified layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.geliwinhistoryrowfile, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HistoryViewHolder.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // position always comes from getItemCount(), so it stays within items. Replacing the list
        // needs a notify call, or stale positions may index past its end.
        HistoryItem currItem = this.items.get(position);
        viewHolder.amountView.setText(currItem.amount);
        viewHolder.timeView.setText(currItem.time);
        viewHolder.contestNameView.setText(currItem.contestName);
        viewHolder.gameTypeView.setText(currItem.gameType);
        viewHolder.betDigitView.setText(currItem.betDigit);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{

        public TextView amountView;
        public TextView timeView;
        public TextView contestNameView;
        public TextView gameTypeView;
        public TextView betDigitView;

        /**
         * Every id must exist in geliwinhistoryrowfile. A missing one leaves its field null, and
         * every bind would then throw.
         */
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.geliID_Amountwinhisyoryrow);
            timeView = itemView.findViewById(R.id.geliID_timewinhisyoryrow);
            contestNameView = itemView.findViewById(R.id.contestnamegeli);
            gameTypeView = itemView.findViewById(R.id.gameTypegeli);
            betDigitView = itemView.findViewById(R.id.bet_Digitgeli);
        }
    }
}
