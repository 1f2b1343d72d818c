/*
 * Builds a result chart in which each row is one entry of resultlist and each column is one name
 * in nameslist. For every row, onBindViewHolder creates a bordered cell per name and fills it from
 * the first result in that row whose contestName matches. The name text inside each cell is sized
 * to the width of the first row's container. Each cell also gets a ChartLayoutListener; on the
 * first cell laid out, that listener builds the date column adapter using the cell's height.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import app.bridge.StarlineChartHost;
import models.ChartResultItem;

public class PlayStarChartAdapter extends RecyclerView.Adapter<PlayStarChartAdapter.ChartRowViewHolder>
{
    public Context context;
    /**
     * The outer index is the row position. Each inner list holds that row's results in any order,
     * and they are matched to columns by contestName.
     */
    public ArrayList<ArrayList<ChartResultItem>> resultlist;
    public ArrayList<String> nameslist;
    /**
     * The RecyclerView this adapter fills, kept so a bind can read the width of the holder at
     * layout position 0.
     */
    public RecyclerView recyclerView;
    /**
     * Passed on to ChartLayoutListener, which casts it to PlayStarLineChartActivity, so the host
     * must be that activity.
     */
    public StarlineChartHost host;

    public PlayStarChartAdapter(Context context, ArrayList<ArrayList<ChartResultItem>> resultList, ArrayList<String> nameslist, RecyclerView recyclerView, StarlineChartHost host)
    {
        this.context = context;
        this.resultlist = resultList;
        this.nameslist = nameslist;
        this.recyclerView = recyclerView;
        this.host = host;
    }

    @NonNull
    @Override
    public ChartRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(context).inflate(R.layout.play_star_result_chart_row, parent, false);
        return new ChartRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartRowViewHolder holder, int position)
    {

        // Each cell is added in nameslist order, so column i always belongs to name i. A recycled
        // row is emptied first so its earlier cells don't stay in front of the new ones.
        holder.resultRow.removeAllViews();
        ArrayList<ChartResultItem> currentResultList = resultlist.get(position);

        for (int i = 0; i < nameslist.size(); i++)
        {
            ArrayList<ChartResultItem> dataArrayList = new ArrayList<>();

            // Collects every result whose contestName exactly equals this column's name. Only the
            // first match is drawn later, so extra matches are ignored, and a name with no match
            // gets placeholders.
            for (int j = 0; j < currentResultList.size(); j++)
            {
                if (currentResultList.get(j).contestName.equals(nameslist.get(i)))
                {
                    dataArrayList.add(currentResultList.get(j));
                }

            }

            // Row 0 is looked up again for every column. The result is null when no holder sits at
            // layout position 0, and then the dimen width set below is kept.
            RecyclerView.ViewHolder firstRowViewHolder = recyclerView.findViewHolderForLayoutPosition(0);


            LinearLayout.LayoutParams nametextViewParams = new LinearLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.result_name_txt_view_width),
                    context.getResources().getDimensionPixelSize(R.dimen.result_name_txt_view_height)
            );
            if (firstRowViewHolder != null)
            {
                LinearLayout firstContainer = firstRowViewHolder.itemView.findViewById(R.id.starlineContestNameContainerLyt);
                int firstViewWidth = firstContainer.getWidth();

                // Copies the full width of row 0's starlineContestNameContainerLyt. If that view
                // has not been measured yet, its width of 0 is copied as is.
                nametextViewParams.width = firstViewWidth;
            }

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            LinearLayout.LayoutParams resultTextViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Both margins come from the same dimen, so a cell takes its content width plus twice
            // that value horizontally.
            containerParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.result_chart_cell_margin);
            containerParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.result_chart_cell_margin);

            LinearLayout containerLayout = new LinearLayout(context);
            containerLayout.setLayoutParams(containerParams);
            containerLayout.setOrientation(LinearLayout.VERTICAL);
            containerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangular_border));

            TextView nameTextView = new TextView(context);
            nameTextView.setLayoutParams(nametextViewParams);
            nameTextView.setGravity(Gravity.CENTER);
            nameTextView.setTextSize(7.0f);
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.black));

            TextView resultTextView = new TextView(context);
            resultTextView.setLayoutParams(resultTextViewParams);
            resultTextView.setTextSize(18f);
            resultTextView.setGravity(Gravity.CENTER);
            resultTextView.setTypeface(resultTextView.getTypeface(), Typeface.BOLD);

            // Set text color
            resultTextView.setTextColor(ContextCompat.getColor(context, R.color.black));

            // When there is no match, the cell shows "***" above "*", so every column still gets a
            // cell and the columns stay aligned across rows.
            if (dataArrayList.isEmpty())
            {
                nameTextView.setText("***");
                resultTextView.setText("*");
            } else
            {
                // A matched result must have at least four characters. Characters 0 to 2 go to the
                // small upper text and character 3 to the large text, so "1234" shows "123" above
                // "4". A shorter string throws StringIndexOutOfBoundsException.
                nameTextView.setText("" + dataArrayList.get(0).result.charAt(0) + dataArrayList.get(0).result.charAt(1) + dataArrayList.get(0).result.charAt(2));
                resultTextView.setText("" + dataArrayList.get(0).result.charAt(3));
            }
            containerLayout.addView(nameTextView);
            containerLayout.addView(resultTextView);

            ViewTreeObserver viewTreeObserver = containerLayout.getViewTreeObserver();
            // A listener is added to every cell on every bind. Each one removes itself after its
            // first global layout, and the activity's chartLoaded flag lets only the first to run
            // install the date adapter.
            viewTreeObserver.addOnGlobalLayoutListener(new ChartLayoutListener(this, containerLayout));

            holder.resultRow.addView(containerLayout);
        }

    }

    @Override
    public int getItemCount()
    {
        // There is one row per inner result list. The number of columns comes from nameslist, not
        // from this count.
        return resultlist.size();
    }


    public class ChartRowViewHolder extends RecyclerView.ViewHolder
    {

        public LinearLayout resultRow;


        public ChartRowViewHolder(@NonNull View itemView)
        {
            super(itemView);

            resultRow = itemView.findViewById(R.id.starlineResultRow);


        }
    }

}
