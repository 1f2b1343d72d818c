/*
 * Binds a list of ChartItem rows into rows of the lyt_result_chart_row layout, each showing a day
 * label, a date and a result split across seven text cells. The view holder looks up every cell
 * once when a row is inflated, and onBindViewHolder fills them from the item at the given
 * position. The date text is reparsed and shown in the device's long localized style. Rows whose
 * day is exactly "Sat" get an orange-red digit colour, and every other row copies the day label's
 * colours, so a recycled holder never keeps the Saturday colour.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

import models.ChartItem;

public class ChartRowAdapter extends RecyclerView.Adapter{

    /**
     * Stored as passed in, not copied, and read on every bind and count, so it must not be null.
     */
    public List<ChartItem> rows;

    /**
     * The context argument is not kept; inflation takes its context from the parent view instead.
     */
    public ChartRowAdapter(Context context, ArrayList<ChartItem> rows) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyt_result_chart_row, parent, false);
        return new ChartRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChartRowViewHolder viewHolder = (ChartRowViewHolder) holder;
        String dateRange;
        ChartItem currItem = this.rows.get(position);
        viewHolder.dayView.setText(currItem.day);

        //setting date in simplified format
        DateTimeFormatter simpleformat = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // currItem.date must be a two-digit day, two-digit month and four-digit year joined by
        // dashes. Anything else makes parse throw DateTimeParseException, which nothing here
        // catches.
        LocalDate date = LocalDate.parse(currItem.date, simpleformat);
        //formatting date
        DateTimeFormatter modifiedFormat = DateTimeFormatter.ofPattern("dd MMM yyyy");
        // The shown text uses the localized LONG date style, so its wording and order follow the
        // device locale.
        dateRange = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG));

        viewHolder.dateView.setText(dateRange);

        //setting color to saturday
        if (currItem.day.equals("Sat")) {
            // Only the seven digit cells are recoloured; dayView and dateView keep their own
            // colours.
            viewHolder.firstCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.secondCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.thirdCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.fourthCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.sixthCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.seventhCharView.setTextColor(Color.parseColor("#E64A19"));
            viewHolder.eighthCharView.setTextColor(Color.parseColor("#E64A19"));

        } else {
            // A recycled holder may still carry the Saturday colour: other days take the day
            // text's plain colour again.
            viewHolder.firstCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.secondCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.thirdCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.fourthCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.sixthCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.seventhCharView.setTextColor(viewHolder.dayView.getTextColors());
            viewHolder.eighthCharView.setTextColor(viewHolder.dayView.getTextColors());
        }

        // Only a length of exactly 4 takes this branch. Any other length goes to the else branch,
        // which reads indices 0 to 7. A string shorter than eight characters there throws
        // StringIndexOutOfBoundsException, and characters past the eighth are not shown.
        if (currItem.digits.length()==4) {
            //setting results eg:2457 or 9960 or 6780
            viewHolder.firstCharView.setText("" + currItem.digits.charAt(0));
            viewHolder.secondCharView.setText("" + currItem.digits.charAt(1));
            viewHolder.thirdCharView.setText("" + currItem.digits.charAt(2));
            // For example, "2457" shows 2, 4 and 5 in the first three cells, "7*" in the fourth
            // and "*" in the last three, so a short result fills the same cells as an eight-digit
            // one.
            viewHolder.fourthCharView.setText("" + currItem.digits.charAt(3) + "*");
            viewHolder.sixthCharView.setText("*");
            viewHolder.seventhCharView.setText("*");
            viewHolder.eighthCharView.setText("*");
        } else {
            //setting results eg:24578906
            viewHolder.firstCharView.setText("" + currItem.digits.charAt(0));
            viewHolder.secondCharView.setText("" + currItem.digits.charAt(1));
            viewHolder.thirdCharView.setText("" + currItem.digits.charAt(2));
            // The fourth cell holds two characters. For example, "24578906" gives the cells 2, 4,
            // 5, "78", 9, 0 and 6.
            viewHolder.fourthCharView.setText("" + currItem.digits.charAt(3) + "" + currItem.digits.charAt(4));
            viewHolder.sixthCharView.setText("" + currItem.digits.charAt(5));
            viewHolder.seventhCharView.setText("" + currItem.digits.charAt(6));
            viewHolder.eighthCharView.setText("" + currItem.digits.charAt(7));
        }

    }

    @Override
    public int getItemCount() {
        // One row per entry of rows.
        return rows.size();
    }

    /**
     * Holds the row's nine TextViews so binding does not search the view tree again.
     */
    public class ChartRowViewHolder extends RecyclerView.ViewHolder{
        public TextView dateView;
        public TextView dayView;
        public TextView firstCharView;
        public TextView secondCharView;
        public TextView thirdCharView;
        public TextView fourthCharView;
        public TextView sixthCharView;
        public TextView seventhCharView;
        public TextView eighthCharView;

        public ChartRowViewHolder(@NonNull View itemView) {
            super(itemView);
            firstCharView = itemView.findViewById(R.id.firstchar);
            secondCharView = itemView.findViewById(R.id.secondchar);
            thirdCharView = itemView.findViewById(R.id.threechar);
            fourthCharView = itemView.findViewById(R.id.fourchar);
            sixthCharView = itemView.findViewById(R.id.sixchar);
            seventhCharView = itemView.findViewById(R.id.sevenchar);
            eighthCharView = itemView.findViewById(R.id.eightchar);
            dateView = itemView.findViewById(R.id.dateRangeTxtView);
            dayView = itemView.findViewById(R.id.dayRangeTxtView);
        }
    }
}
