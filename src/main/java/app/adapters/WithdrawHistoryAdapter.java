/*
 * Displays withdrawal history in a recycler view. The record at each position fills one row's
 * fund, time and type text views, and the number of rows is always the size of the record list.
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

import models.WithdrawRecord;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter{
    public Context context;
    public ArrayList<WithdrawRecord> records;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.withdrawhistoryrowfile,parent,false);
        return new WithdrawHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WithdrawHistoryHolder withdrawHistoryHolder=(WithdrawHistoryHolder)holder;
        // The position indexes the list directly, so if records shrink without the adapter being
        // notified, get throws IndexOutOfBoundsException.
        WithdrawRecord record=records.get(position);
        withdrawHistoryHolder.fundText.setText(record.fund);
        withdrawHistoryHolder.timeText.setText(record.time);
        withdrawHistoryHolder.typeText.setText(record.type);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Both arguments are kept as given, and this context is the one each row is inflated from.
     */
    public WithdrawHistoryAdapter(Context context, ArrayList<WithdrawRecord> records) {
        this.context = context;
        this.records = records;
    }

    public class WithdrawHistoryHolder extends RecyclerView.ViewHolder{
        public TextView typeText,fundText,timeText;

        public WithdrawHistoryHolder(@NonNull View itemView) {
            super(itemView);
            typeText=itemView.findViewById(R.id.ID_withdraw_type);
            fundText=itemView.findViewById(R.id.ID_withdraw_fund);
            timeText=itemView.findViewById(R.id.ID_withdraw_time);

        }
    }
}
