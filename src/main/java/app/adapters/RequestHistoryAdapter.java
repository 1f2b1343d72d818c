/*
 * Binds each RequestHistoryItem to a requesthistoryrowfile row in a RecyclerView, copying its
 * fund, time and type into three TextViews held by an inner view holder.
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

import app.models.RequestHistoryItem;

public class RequestHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The count and every bind read this list directly, so after it changes the adapter needs a
     * notify call to redraw.
     */
    public ArrayList<RequestHistoryItem> items;
    public Context context;

    public RequestHistoryAdapter(Context context, ArrayList<RequestHistoryItem> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent supplies layout params; false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.requesthistoryrowfile, parent, false);
        RequestHistoryHolder holder = new RequestHistoryHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above, so this cast to RequestHistoryHolder
        // always succeeds.
        RequestHistoryHolder requestHistoryHolder = (RequestHistoryHolder) holder;
        RequestHistoryItem requestHistoryItem = items.get(position);

        requestHistoryHolder.fund.setText(requestHistoryItem.fund);
        requestHistoryHolder.time.setText(requestHistoryItem.time);
        requestHistoryHolder.type.setText(requestHistoryItem.type);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; the three lookups run once per
     * inflated row.
     */
    public class RequestHistoryHolder extends RecyclerView.ViewHolder {

        public TextView type, fund, time;
        public RequestHistoryHolder(@NonNull View itemView) {
            super(itemView);

            type =itemView.findViewById(R.id.ID_request_type);
            fund = itemView.findViewById(R.id.ID_request_fund);
            time = itemView.findViewById(R.id.ID_request_time);
        }
    }
}
