/*
 * Binds GaliContest items into rows and picks each row's icon from the contest status and today's
 * open time. Binding builds today's date plus the item's time string at minute precision and
 * compares it with the current minute. Each bound holder owns one Timer that repeats a
 * ContestTimerTask, which is given this adapter, the item and the holder. The holder's next bind
 * cancels that Timer before starting a new one. All bind work sits in one try block, so a bad item
 * leaves only its own row partly filled.
 */
package app.adapters;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import models.GaliContest;

/**
 * Contest list rows with title, result, open time and a play icon. Each bind also starts a
 * per-second ContestTimerTask for that row.
 */
public class GelidesawarContestAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Held by reference, and getItemCount and every bind read it directly, so changes show only
     * after a notify call.
     */
    public ArrayList<GaliContest> items;

    /**
     * Neither argument is copied or checked, so a null list throws on the first call to
     * getItemCount.
     */
    public GelidesawarContestAdapter(Context context, ArrayList<GaliContest> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view layout row according to the specified layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.gelidesawar_context_rowfile, parent, false);
        return new ContestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContestViewHolder viewHolder = (ContestViewHolder) holder;
        // Any failure, such as a null result or status or an unparseable time, stops the bind
        // here. The row is left partly filled.
        try {
            // Read inside the try, so a position past the list's end is caught and logged instead
            // of thrown.
            GaliContest currItem = this.items.get(position);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
            String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
            // Formatting the current time with the minute pattern drops the seconds, and parsing
            // it back below puts both dates on whole minutes.
            String currentTime = sdf.format(now.getTime());
            // marketTime is today at currItem.time, compared to the minute. For example, "9:00 PM"
            // becomes today 9:00 pm.
            final Date marketTime = sdf.parse(currentDate + " " + currItem.time.toLowerCase());
            // The label shows the time string as given, not the parsed date.
            viewHolder.contestTimeView.setText("Open: " +currItem.time);
            final Date nowTime = sdf.parse(currentTime);
            viewHolder.titleView.setText(currItem.title);
            viewHolder.resultView.setText(currItem.result);
            // The timer starts at once and then repeats every 1000 ms. Each tick rechecks open or
            // closed against the live clock. A rebound row cancels its previous timer first.
            if (viewHolder.timer != null) {
                viewHolder.timer.cancel();
            }
            viewHolder.timer = new Timer();
            // The timer starts before the result and status checks, so it keeps running even if
            // one of them throws.
            viewHolder.timer.scheduleAtFixedRate(new ContestTimerTask(this, currItem, viewHolder), 0, 1000L);
            // An empty result is shown as "**".
            if(currItem.result.equals("")){
                viewHolder.resultView.setText("**");
            }
            // The open icon shows only when status is "1" and the current minute is still before
            // the open time. Otherwise the row shows the disabled icon.
            if(currItem.status.equals("1")){
                // before is strict, so at the exact open minute the row already shows the disabled
                // icon. With time "9:00 PM", 8:59 pm shows loadpreview and 9:00 pm shows deciable.
                if (nowTime.before(marketTime)) {
                    viewHolder.circleImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.loadpreview));
                }else {
                    viewHolder.circleImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.deciable));
                }
            }else{
                viewHolder.circleImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.deciable));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ContestViewHolder extends RecyclerView.ViewHolder{

        public CardView cardView;
        public TextView titleView;
        public TextView resultView;
        public ImageView circleImageView;
        public TextView contestTimeView;
        /**
         * Null until a bind reaches the scheduling step, and from then on it holds the Timer of
         * the latest such bind.
         */
        public Timer timer;

        public ContestViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.gelicontestCardViewplaystarline);
            titleView = itemView.findViewById(R.id.geliplaystarlinecontexttitle);
            resultView = itemView.findViewById(R.id.geliplaystarlinecontextresultnumber);
            circleImageView = itemView.findViewById(R.id.geliID_playstarCircleImageViewRow);
            TextView marketClosingTime = itemView.findViewById(R.id.geliID_plarstarlineMarketClosingAndMarketOpen);
            contestTimeView = itemView.findViewById(R.id.galiContestTimeTxtView);
        }
    }
}
