/*
 * Shows one date string per row, taken from a Set and inflated into gelidesawar_result_chart_row
 * using the parent's context.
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

import java.util.Set;

public class GelidesawarChartAdapter
        extends RecyclerView.Adapter<GelidesawarChartAdapter.ChartDateViewHolder> {

    public Set<String> dates;

    public GelidesawarChartAdapter(Context context, Set<String> dates) {
        this.dates = dates;
    }

    @NonNull
    @Override
    public ChartDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gelidesawar_result_chart_row, parent, false);

        return new ChartDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartDateViewHolder holder, int position) {

        // The set is copied to an array on every bind and indexed by position. Row order is
        // therefore the set's iteration order, such as insertion order for a LinkedHashSet, and
        // each bind costs time proportional to the set size.
        holder.dateText.setText(dates.toArray()[position].toString());
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class ChartDateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public ChartDateViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.geliplaysatrId_Daterow);
        }
    }
}
