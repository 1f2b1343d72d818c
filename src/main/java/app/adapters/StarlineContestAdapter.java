/*
 * Binds StarlineContest items to rows and works out each row's open or closed state from today's
 * date plus the contest's time, compared to the current minute. A bind fills the title and result,
 * sets a click listener that is given this contest and holder, and replaces the holder's status
 * timer. It then masks or formats the result and sets the status text, tag and image. The
 * per-second StarlineMarketStatusTask works on the same holder as the bind, and each holder keeps
 * the Timer of its latest bind so the next bind can stop it.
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

import models.StarlineContest;

/**
 * Lists starline contests with their title, a formatted result and an open or closed state that a
 * timer refreshes every second.
 */
public class StarlineContestAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and load the status drawables.
     */
    public Context context;
    /**
     * Read by reference in getItemCount and every bind.
     */
    public ArrayList<StarlineContest> contests;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context. RecyclerView attaches the view itself, so attachToRoot
        // is false.
        View view = LayoutInflater.from(context).inflate(R.layout.play_starline_context_rowfile,parent,false);
        return new StarlineContestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StarlineContestHolder contestHolder=(StarlineContestHolder)holder;
        try {
            // Read inside the try, so an out-of-range position is logged rather than thrown.
            StarlineContest contest = contests.get(position);
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
            SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String currentDateString = simpleDateFormatDate.format(new Date());
            // Example: time "9:00 PM" is lowercased and parsed as today 9:00 pm. A null or
            // unparseable time throws here, and nothing in the row is set.
            Date eventDate = simpleDateFormat.parse(currentDateString + " " + contest.time.toLowerCase());
            // The current time is formatted and parsed back to drop seconds, matching the minute
            // precision of the closing time.
            Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));

            contestHolder.titleText.setText(contest.title);
            // Shown raw first; the result branch below overwrites it with the placeholder or the
            // formatted value.
            contestHolder.resultText.setText(contest.result);


            // A new listener is made on each bind and holds this contest, so a tap always acts on
            // the contest last bound to this holder.
            contestHolder.circleImage.setOnClickListener(new MarketClickListener(this,contest, contestHolder));

            // Runs the status task at once and then every 1000 ms. A rebind of this holder cancels
            // the Timer of its previous bind first.
            if (contestHolder.marketStatusTimer != null) {
                contestHolder.marketStatusTimer.cancel();
            }
            contestHolder.marketStatusTimer = new Timer();
            contestHolder.marketStatusTimer.scheduleAtFixedRate(new StarlineMarketStatusTask(this,contest, contestHolder), 0, 1000);


            // An empty result shows the placeholder "***-*".
            if (contest.result.equals("")) {
                contestHolder.resultText.setText("***-*");
            } else {
                // A non-empty result needs at least four characters. Example: "1235" is shown as
                // "123-5". A shorter one throws, and the catch below skips the status for this
                // row.
                contestHolder.resultText.setText("" + contest.result.charAt(0) + contest.result.charAt(1) + contest.result.charAt(2) + "-" + contest.result.charAt(3));
            }

            if (contest.status.equals("1")) {
                // before is strict, so the row is closed from the exact closing minute onward.
                // With "9:00 PM", a bind at 8:59 pm shows open and one at 9:00 pm shows closed.
                if (currentDate.before(eventDate)) {

                    contestHolder.marketStatusText.setText("Market open");
                    contestHolder.circleImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loadpreview));


                } else {
                    contestHolder.marketStatusText.setText("Market close");
                    // The tag joins two words with the platform line separator. The open branch
                    // sets no tag, so in that case the holder keeps whatever tag it had.
                    contestHolder.circleImage.setTag("Market" + System.getProperty("line.separator") + "closed");
                    contestHolder.circleImage.setImageDrawable(context.getResources().getDrawable(R.drawable.deciable));
                }




            } else {
                // Disabled contests get the closed tag and image at once. The status text here is
                // left for the timer task to set.
                contestHolder.circleImage.setTag("Market" + System.getProperty("line.separator") + "closed");
                contestHolder.circleImage.setImageDrawable(context.getResources().getDrawable(R.drawable.deciable));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return contests.size();
    }

    /**
     * Both values are stored as given, so a null list throws on the first call to getItemCount.
     */
    public StarlineContestAdapter(Context context,ArrayList<StarlineContest> contests) {
        this.context=context;
        this.contests = contests;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type. RecyclerView then
        // only reuses a holder for the same position.
        return position;
    }

    public class StarlineContestHolder extends RecyclerView.ViewHolder{
        public TextView titleText,marketStatusText,resultText;
        public ImageView circleImage;
        /**
         * Null until the first bind that reaches the scheduling step.
         */
        public Timer marketStatusTimer;

        public StarlineContestHolder(@NonNull View itemView) {
            super(itemView);

            CardView cardView=itemView.findViewById(R.id.contestCardViewplaystarline);
            titleText=itemView.findViewById(R.id.playstarlinecontexttitle);
            resultText=itemView.findViewById(R.id.playstarlinecontextresultnumber);
            circleImage =itemView.findViewById(R.id.ID_playstarCircleImageViewRow);
            marketStatusText=itemView.findViewById(R.id.ID_plarstarlineMarketClosingAndMarketOpen);

        }
    }
}
