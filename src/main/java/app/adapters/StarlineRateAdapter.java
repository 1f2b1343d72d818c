/*
 * Lists starline game rates in a recycler view, with one row per StarlineRate showing its name and
 * rate. Rows are inflated from the context passed to the constructor, and the row count is the
 * live size of the rates list.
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

import models.StarlineRate;

public class StarlineRateAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<StarlineRate> rates;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.play_starline_rowfile,parent,false);
        return new StarlineRateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StarlineRateHolder rateHolder=(StarlineRateHolder)holder;

        StarlineRate rate=rates.get(position);
        rateHolder.name.setText(rate.name);
        rateHolder.rate.setText(rate.rate);
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    public StarlineRateAdapter(Context context, ArrayList<StarlineRate> rates) {
        this.context = context;
        // The caller's list is kept by reference, so later edits to it show up only after the
        // adapter is notified.
        this.rates = rates;
    }

    public class StarlineRateHolder extends RecyclerView.ViewHolder{
        public TextView name,rate;

        public StarlineRateHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.Id_Play_Starline_Name_row);
            rate=itemView.findViewById(R.id.Id_Play_Starline_rate_row);
        }
    }
}
