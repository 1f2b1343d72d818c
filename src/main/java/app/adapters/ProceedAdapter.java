/*
 * Lists BetItem entries, each row showing bet type, game type, digit, points and an optional
 * second digit, plus a remove button. The button's listener is a BetRemoveClickListener built with
 * this adapter and the row position known at bind time. The BetEventListener given to the
 * constructor is kept in a public field for that purpose.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import models.BetItem;

public class ProceedAdapter extends RecyclerView.Adapter<ProceedAdapter.ProceedViewHolder> {

    public Context context;
    public ArrayList<BetItem> items;
    public BetEventListener bidListener;

    public  ProceedAdapter(Context context, ArrayList<BetItem> items, BetEventListener bidListener)
    {
        this.context = context;
        this.items = items;
        this.bidListener = bidListener;

    }

    @NonNull
    @Override
    public  ProceedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.proceedrowfile,parent,false);
        return new ProceedAdapter.ProceedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProceedViewHolder holder, @SuppressLint("RecyclerView") int position) {

        BetItem item = items.get(position);
        holder.betType.setText(item.betType);
        holder.gameType.setText(item.gameType);
        holder.digit.setText(item.digit);
        holder.points.setText(item.points);
        // secDigit must be non-null. A non-empty value shows both the second digit and its label;
        // an empty one hides them again on a reused row.
        if(!item.secDigit.isEmpty())
        {
            holder.secDigit.setVisibility(View.VISIBLE);
            holder.secDigitLabel.setVisibility(View.VISIBLE);
            holder.secDigit.setText(item.secDigit);
        }
        else
        {
            holder.secDigit.setVisibility(View.GONE);
            holder.secDigitLabel.setVisibility(View.GONE);
        }


        // A fresh listener replaces the previous one on each bind, so a recycled button never acts
        // for its old row. The position is fixed when the row is bound, so it stays accurate only
        // while later rows are rebound after any removal shifts them.
        holder.removeButton.setOnClickListener(new BetRemoveClickListener(ProceedAdapter.this, position));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ProceedViewHolder extends RecyclerView.ViewHolder {

        /**
         * secDigitLabel is shown and hidden together with secDigit. betType, gameType, digit and
         * points are filled on every bind without conditions.
         */
        public TextView betType, gameType, digit, secDigit, points,secDigitLabel;
        public ImageView removeButton;

        public ProceedViewHolder(@NonNull View itemView)
        {
            super(itemView);

            betType = itemView.findViewById(R.id.bet_type);
            gameType = itemView.findViewById(R.id.game_type);
            digit = itemView.findViewById(R.id.digit);
            secDigit = itemView.findViewById(R.id.sec_digit);
            points = itemView.findViewById(R.id.points);
            secDigitLabel = itemView.findViewById(R.id.secDigitLblTxtView);
            removeButton = itemView.findViewById(R.id.bidRemoveButton);



        }
    }
}
