/*
 * Lists withdrawal requests. Each WithdrawItem's request id, amount, status, method and timestamp
 * are written into a withdrawtrasactionrowfile row. A remark block appears only when the item has
 * a remark, and the status text is coloured according to its value.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import models.WithdrawItem;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.WithdrawViewHolder> {
    public Context context;
    public ArrayList<WithdrawItem> items;

    public WithdrawAdapter(Context context,ArrayList<WithdrawItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.withdrawtrasactionrowfile, parent, false);
        return new WithdrawAdapter.WithdrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
        WithdrawItem currentItem = items.get(position);
        holder.requestId.setText(currentItem.requestId);
        holder.fund.setText(currentItem.amount);
        holder.status.setText(currentItem.status);
        holder.method.setText(currentItem.method);
        holder.timestamp.setText(currentItem.timestamp);
        // Only null hides the remark block; an empty string still shows it with blank text. When
        // the block is hidden, the earlier remark text stays in the view but cannot be seen.
        if(currentItem.remark == null)
        {
            holder.remarkLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remark.setText(currentItem.remark);
        }
        // The comparison is exact and case-sensitive, and status must be non-null because equals
        // is called on it. Any value other than the two matched strings falls through to the third
        // colour.
        if(currentItem.status.equals("Disapproved"))
        {
            // A colour is set in every branch, so a recycled holder never keeps the previous row's
            // status colour.
            holder.status.setTextColor(Color.parseColor("#DE5248"));
        }
        else if(currentItem.status.equals("Approved"))
        {
            holder.status.setTextColor(Color.parseColor("#56A059"));
        }
        else
        {
            // Color.parseColor accepts this eight-digit form, whose first pair of hex digits is
            // the alpha channel.
            holder.status.setTextColor(Color.parseColor("#FFBB86FC"));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public TextView requestId,fund,status,method,timestamp,remark;
        /**
         * remarkLayout (R.id.Nullremark) is the container shown or hidden for the remark. The
         * remark view itself gets text only when the item has one.
         */
        public LinearLayout remarkLayout;

        public WithdrawViewHolder(@NonNull View itemView)
        {
            super(itemView);
            requestId = itemView.findViewById(R.id.withdrawreq_idrowfile);
            fund = itemView.findViewById(R.id.withdrawfundrowfile);
            status = itemView.findViewById(R.id.withdrawstatusrowfile);
            method = itemView.findViewById(R.id.withdrawmethodrowfile);
            timestamp = itemView.findViewById(R.id.withdrawtimestamprowfile);
            remark = itemView.findViewById(R.id.remark_idrowfile);
            remarkLayout = itemView.findViewById(R.id.Nullremark);
        }
    }


}
