/*
 * Builds a grid of results in which each adapter position is one row from rowItems. For every name
 * in contestNames, it adds one bordered cell to the row's container, in the order of that list. A
 * cell shows the result of the first item in the row whose contestName equals the name, or "**" if
 * none does. The cell width is copied from the header holder at the same index in the given
 * recyclerView when that holder is laid out; otherwise a dimension resource sets it.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import app.models.ResultItem;

public class ResultChartAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One inner list per row. The order inside a row does not matter, since cells are matched by
     * contestName.
     */
    public ArrayList<ArrayList<ResultItem>> rowItems;
    /**
     * Sets the number and order of columns for every row; cell i matches name i.
     */
    public ArrayList<String> contestNames;
    /**
     * The header list whose laid-out items give the column widths.
     */
    public RecyclerView recyclerView;

    public ResultChartAdapter(Context context, ArrayList<ArrayList<ResultItem>> rowItems, ArrayList<String> contestNames, RecyclerView recyclerView) {
        this.context = context;
        this.rowItems = rowItems;
        this.contestNames = contestNames;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout._gelidesawar_result_chart_row, parent, false);
        return new ResultChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ResultChartViewHolder viewHolder = (ResultChartViewHolder) holder;
        ArrayList<ResultItem> tempItems = rowItems.get(position);
        // A rebound row drops the cells of its previous bind first.
        viewHolder.container.removeAllViews();
        // i is both the column index and the layout position looked up in the header list.
        for (int i=0; i<contestNames.size(); i++){
            ArrayList<ResultItem> tempResItems = new ArrayList<>();
            // This is a linear scan per column, so a row with n items and m names makes n×m
            // comparisons on each bind. If several items share a name, only the first is shown.
            for (int j=0; j<tempItems.size(); j++){
                //filter the items of same contest
                if(tempItems.get(j).contestName.equals(contestNames.get(i))){
                    //if match add to list
                    tempResItems.add(tempItems.get(j));
                }
            }

            // This returns null when header i is not laid out, such as when it is scrolled off.
            // The dimension width then stays, and a header not yet measured reports a width of 0,
            // which is copied as is.
            RecyclerView.ViewHolder headerViewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.result_name_txt_view_width), context.getResources().getDimensionPixelSize(R.dimen.result_name_txt_view_height));
            if(headerViewHolder != null){
                //setting width of row cell
                layoutParams.width = ((LinearLayout) headerViewHolder.itemView.findViewById(R.id.galiDisawarContestNameLinearLyt)).getWidth();

            }

            // The margins are added on both sides whatever the width, so a cell takes its width
            // plus two margins.
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.result_chart_cell_margin);
            layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.result_chart_cell_margin);
            // New TextViews are created on every bind, and the removeAllViews call above discards
            // the old ones.
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangular_border));
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            // For example, names "A" and "B" with a row holding one item for "B" with the result
            // "45" give the cells "**" and "45".
            textView.setText(tempResItems.isEmpty() ? "**" : tempResItems.get(0).result);

            viewHolder.container.addView(textView);

        }

    }

    @Override
    public int getItemCount() {
        // One row per inner list, whatever the number of columns.
        return rowItems.size();
    }

    public class ResultChartViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;

        public ResultChartViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.gelistarlineResultRow);
        }
    }
}
