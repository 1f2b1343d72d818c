/*
 * Binds a list of win records to RecyclerView rows, one record per row. The constructor keeps the
 * caller's list and context. onCreateViewHolder inflates the row layout, WinHistoryHolder looks up
 * its five text views once, and onBindViewHolder copies the record at each position into them. No
 * item view types are declared, so every row uses the same layout and holder.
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

import models.WinRecord;

/**
 * Lists win records, one row per record, with amount, time, bet digit, contest name and game type.
 */
public class StarlineWinHistoryAdapter extends RecyclerView.Adapter {
     public ArrayList<WinRecord> winRecords;
     public Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the context passed to the constructor, not the parent's, so that context
        // must be set before the first row is created.
        View view= LayoutInflater.from(context).inflate(R.layout.playstarlinewinhistoryrowfile,parent,false);
        return new WinHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a WinHistoryHolder.
        WinHistoryHolder winHolder=(WinHistoryHolder)holder;
        // The list is read live at bind time. Callers that change it must notify the adapter
        // themselves.
        WinRecord winRecord=winRecords.get(position);
        winHolder.amount.setText(winRecord.amount);
        winHolder.time.setText(winRecord.time);
        winHolder.betDigit.setText(winRecord.betDigit);
        winHolder.contestName.setText(winRecord.contestName);
        winHolder.gameType.setText(winRecord.gameType);
    }

    /**
     * Stores the list itself, not a copy made here, so what the adapter shows follows the caller's
     * list.
     */
    public StarlineWinHistoryAdapter(Context context,ArrayList<WinRecord> winRecords){
        this.winRecords=winRecords;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // Returns the live list size. A null list passed to the constructor fails here on the
        // first layout.
        return winRecords.size();
    }

    /**
     * Caches a row's views so binding does not search the layout again. As an inner class, each
     * holder also keeps a reference to the adapter.
     */
    public class WinHistoryHolder extends RecyclerView.ViewHolder{
         public TextView time;
         public TextView amount;
         public TextView contestName;
         public TextView gameType;
         public TextView betDigit;

        /**
         * Every id must exist in the row layout. A missing one leaves its field null, and
         * onBindViewHolder then throws on that row.
         */
        public WinHistoryHolder(@NonNull View itemView) {
            super(itemView);
            amount=itemView.findViewById(R.id.NEWID_Amountwinhisyoryrow);
            time=itemView.findViewById(R.id.NEWID_timewinhisyoryrow);
            contestName=itemView.findViewById(R.id.contestnamewinstar);
            gameType=itemView.findViewById(R.id.gameTypewinstar);
            betDigit=itemView.findViewById(R.id.bet_digitwinstar);


        }
    }
}
