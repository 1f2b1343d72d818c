/*
 * Adapter that shows PointHistoryItem entries in a RecyclerView, inflating one pointhistoryrowfile
 * row per item and filling its amount and time text from the item at that position.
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

import app.models.PointHistoryItem;

public class PointHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so after the caller changes this list the adapter must be
     * notified before the RecyclerView shows it.
     */
    public ArrayList<PointHistoryItem> items;
    public Context context;

    public PointHistoryAdapter(Context context, ArrayList<PointHistoryItem> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.pointhistoryrowfile, parent, false);
        PointHistoryHolder holder = new PointHistoryHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PointHistoryHolder.
        PointHistoryHolder pointHistoryHolder = (PointHistoryHolder) holder;
        PointHistoryItem pointHistoryItem = items.get(position);

        pointHistoryHolder.amount.setText(pointHistoryItem.amount);
        pointHistoryHolder.time.setText(pointHistoryItem.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PointHistoryHolder extends RecyclerView.ViewHolder {

        public TextView amount, time;

        public PointHistoryHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per inflated row, so rebinding on scroll needs no tree
            // search.
            amount = itemView.findViewById(R.id.ID_Amountpointhisyoryrow);
            time = itemView.findViewById(R.id.ID_timepointhisyoryrow);
        }
    }
}
