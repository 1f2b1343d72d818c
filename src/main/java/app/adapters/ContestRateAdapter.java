/*
 * Shows each ContestRateItem as a galidasawar_rowfile row with its name and its rate text. The
 * holder finds both views once per inflated row, and onBindViewHolder copies the item at the
 * position into them.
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

import models.ContestRateItem;

public class ContestRateAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Stored as given and read on every bind and count, so it must not be null.
     */
    public ArrayList<ContestRateItem> items;

    public ContestRateAdapter(Context context, ArrayList<ContestRateItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates with the stored context rather than the parent's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view layout row according to the specified layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.galidasawar_rowfile, parent, false);
        return new ContestRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContestRateViewHolder viewHolder = (ContestRateViewHolder) holder;
        ContestRateItem currItem = this.items.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous item's
        // values.
        viewHolder.nameView.setText(currItem.name);
        viewHolder.rateView.setText(currItem.rate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ContestRateViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView rateView;

        /**
         * The two ids are looked up once here, so binding only sets text.
         */
        public ContestRateViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.Id_gelidesawar_Name_row);
            rateView = itemView.findViewById(R.id.Id_gelidasawar_rate_row);
        }
    }
}
