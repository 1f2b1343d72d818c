/*
 * Shows a set of date strings as rows in a recycler view, forcing each row to the height passed to
 * the constructor. Each position maps to an index in the set's iteration order, so the row order
 * is whatever order the Set implementation keeps.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.Set;

public class StarlineChartAdapter extends RecyclerView.Adapter{
    public Set<String> items;
    public int height;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.play_star_line_result_chart_row,parent,false);
        return new ChartRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChartRowHolder rowHolder= (ChartRowHolder) holder;
        rowHolder.dateLayout.setMinimumHeight(height);

        rowHolder.date.setHeight(height);


        // To reach the element at this position, each bind copies the whole set into an array.
        // With n dates, binding every row makes n such copies.
        rowHolder.date.setText(items.toArray()[position].toString());
    }

    /**
     * The context argument is not stored, because rows are inflated from the parent's context
     * instead.
     */
    public StarlineChartAdapter(Context context, Set<String> items, int height) {
        this.items = items;
        this.height=height;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ChartRowHolder extends RecyclerView.ViewHolder{
        public TextView date;
        public LinearLayout dateLayout;

        public ChartRowHolder(@NonNull View itemView) {
            super(itemView);
            // the title view is looked up but not used
            TextView title=itemView.findViewById(R.id.playsatrId_Contestnamerow);
            date=itemView.findViewById(R.id.playsatrId_Daterow);
            dateLayout=itemView.findViewById(R.id.starlineResultDateContainer);
        }
    }
}
