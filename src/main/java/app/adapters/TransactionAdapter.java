/*
 * Lists transactions by copying each TransactionItem's amount, time and transaction id into three
 * TextViews of an addtrasactionrowfile row. There is no conditional display, so every row shows
 * all three values.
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

import models.TransactionItem;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>
{
    public Context context ;
    public ArrayList<TransactionItem> items;


    public TransactionAdapter(Context context, ArrayList<TransactionItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.addtrasactionrowfile,parent,false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

        TransactionItem currentItem = items.get(position);
        holder.amount.setText(currentItem.amount);
        holder.time.setText(currentItem.time);
        // The holder field named id shows the item's transactionId, not a position or view id. All
        // values are set as plain strings with no formatting.
        holder.id.setText(currentItem.transactionId);

    }

    @Override
    public int getItemCount(){
        // The size is read on every call, so appending to the shared list and then calling a
        // notify method is enough to show new rows.
        return items.size();

    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder{
        public TextView amount,time,id;


        public TransactionViewHolder(@NonNull View itemView)
        {
            super(itemView);

            amount = itemView.findViewById(R.id.addtrasactionamountrow);

            time = itemView.findViewById(R.id.addtrasactiontimerow);
            // These view ids are spelled exactly as in the layout (addtrasactionidrpw), so
            // renaming them there means changing these lookups too.
            id = itemView.findViewById(R.id.addtrasactionidrpw);

        }
    }
}
