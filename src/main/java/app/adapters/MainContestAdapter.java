/*
 * Binds ContestItem entries into rows showing name, open and close times, a masked or formatted
 * result, and a market status with an icon. Each bind first stops the Timer and ColorBlinker left
 * by the holder's previous bind. It then parses today's close time at minute precision and picks
 * open or closed from the status and the current minute. Open rows get a black-green blinking
 * label and an icon animation that onViewAttachedToWindow restarts, and every bind starts a
 * per-second MarketStatusTask. Whether the icon, label and chart button show at all is fixed per
 * holder at creation from visibilityMode.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.UserDataStore;
import app.models.ContestItem;

/**
 * One row per contest. The open or closed state comes from today's date plus the contest's close
 * time, at minute precision.
 */
public class MainContestAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read by getItemCount and every bind.
     */
    public ArrayList<ContestItem> contests;
    public Context context;
    /**
     * Read by each new holder. "1" shows the icon, status label and chart button, and any other
     * value hides them.
     */
    public String visibilityMode;

    /**
     * Values are kept as given, so a null visibilityMode makes holder creation throw.
     */
    public MainContestAdapter(Context context, ArrayList<ContestItem> contests, String visibilityMode) {
        this.context = context;
        this.contests = contests;
        this.visibilityMode = visibilityMode;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.context_rowfile, parent, false);
        ContestViewHolder contestViewHolder = new ContestViewHolder(view);

        return contestViewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
        // A rebind first stops what this holder's previous bind started.
        if (contestViewHolder.timer != null) {
            // Cancelling stops further runs of the previous bind's MarketStatusTask on this
            // holder.
            contestViewHolder.timer.cancel();
        }
        if (contestViewHolder.blinker != null) {
            contestViewHolder.blinker.handler.removeCallbacks(contestViewHolder.blinker);
        }

        try {

            // Read inside the try, so a position past the list's end is caught and logged rather
            // than thrown.
            ContestItem contest = contests.get(position);

            // Formatting and then parsing the current time drops the seconds, so the before()
            // checks below compare whole minutes.
            Calendar calendar = Calendar.getInstance();
            // Both the close time and the current time go through this one formatter, so they
            // share its minute-level pattern.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

            String date_str = "dd/MM/yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(date_str, Locale.ENGLISH);
            Date cdate = new Date();
            String formattedDate = formatter.format(cdate);
            String nowTime = simpleDateFormat.format(calendar.getTime());
            simpleDateFormat.parse(formattedDate + " " + contest.openTime.toLowerCase());
            // Example: with closeTime "10:30 PM" this is today 10:30 pm. A bind at 10:29:59 finds
            // the current minute 10:29 before it and shows the row open, while a bind at 10:30:00
            // shows it closed. A null or unparseable closeTime throws here, and the row gets none
            // of the text below.
            Date endTime = simpleDateFormat.parse(formattedDate + " " + contest.closeTime.toLowerCase());
            Date currentTime = simpleDateFormat.parse(nowTime);
            if (contest.status.equals("1")) {
                if (currentTime.before(endTime)) {
                    // onViewAttachedToWindow restarts this same animation when a row showing
                    // "Market Open" is reattached.
                    contestViewHolder.icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.imageroundede));

                } else {
                    contestViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.deciable));
                    contestViewHolder.marketStatus.setText("Market closing");
                    contestViewHolder.marketStatus.setTextColor(Color.parseColor("#E64A19"));

                    Handler handler = new Handler();

                    // Both entries are the same red, so the posted task can only set red.
                    final int[] colors = {0xFFFF0000, 0xFFFF0000};

                    final int[] index = {0};
                    handler.postDelayed(new ColorCycleTask(this, index, colors, contestViewHolder), 2000);

                }
            } else {
                Handler handler = new Handler();
                final int[] colors = {0xFFFF0000, 0xFFFF0000};
                final int[] index = {0};
                handler.postDelayed(new ColorCycleRunnable(this, index, colors, contestViewHolder), 2000);
            }

            contestViewHolder.contestName.setText(contest.name);
            // The listener is given this adapter and this contest, and it replaces any listener
            // set by an earlier bind.
            contestViewHolder.resultChart.setOnClickListener(new ContestOpenListener(this, contest));
            // Times are shown as given, not reformatted from the parsed dates.
            contestViewHolder.openTime.setText("Open: " + contest.openTime);
            contestViewHolder.closeTime.setText(" Close: " + contest.closeTime);

            // An empty result shows the fully masked placeholder.
            if (contest.result.equals("")) {
                contestViewHolder.winNumber.setText("***-**-***");
            } else {

                // A 4-character result fills only the first group, so "1234" shows "123-4*-***".
                // Otherwise at least 8 characters are read, so "12345678" shows "123-45-678". A
                // shorter string throws, and the outer catch then skips the rest of the bind.
                if (contest.result.length() == 4) {
                    contestViewHolder.winNumber.setText("" + contest.result.charAt(0) + contest.result.charAt(1) + contest.result.charAt(2) + "-" + contest.result.charAt(3) + "*-***");
                } else {
                    contestViewHolder.winNumber.setText("" + contest.result.charAt(0) + contest.result.charAt(1) + contest.result.charAt(2) + "-" + contest.result.charAt(3) + contest.result.charAt(4) + "-" + contest.result.charAt(5) + contest.result.charAt(6) + contest.result.charAt(7));
                }
            }
            // This block runs after the one above and sets the final icon, label and color for the
            // row.
            if (contest.status.equals("1")) {
                if (currentTime.before(endTime)) {
                    contestViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_contest_icon));
                    contestViewHolder.marketStatus.setText("Market Open");
                    contestViewHolder.marketStatus.setTextColor(Color.parseColor("#FFF176"));
                    // Starts 2 s after binding, then alternates black and green every second
                    // through ColorBlinker's self-repost.
                    Handler handler = new Handler(Looper.getMainLooper());
                    final int[] colors = {0xFF000000, 0xFF00FF00};
                    final int[] index = {0};
                    // Kept on the holder so the next bind can remove its pending posts from this
                    // handler.
                    contestViewHolder.blinker = new ColorBlinker(this, index, colors, contestViewHolder, handler);
                    handler.postDelayed(contestViewHolder.blinker, 2000);

                } else {
                    contestViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.deciable));
                    contestViewHolder.marketStatus.setText("Market close");
                    contestViewHolder.marketStatus.setTextColor(Color.parseColor("#E64A19"));
                }
            } else {
                // A status other than "1" always ends as "Market close" with the disabled icon,
                // whatever the time.
                contestViewHolder.marketStatus.setText("Market close");
                contestViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.deciable));

                contestViewHolder.marketStatus.setText("Market close");
                contestViewHolder.marketStatus.setTextColor(Color.parseColor("#E64A19"));
            }

            // Each bind starts the holder's Timer thread (a rebind cancels the previous one above):
            // first run immediately, then every 1000 ms, to switch the row to closed once the close
            // minute arrives.
            TimerTask timerTask = new MarketStatusTask(this, endTime, contestViewHolder, contest);
            // Kept on the holder so the next bind can cancel it. The task is given the parsed
            // close time, the holder and the contest.
            contestViewHolder.timer = new Timer();
            contestViewHolder.timer.scheduleAtFixedRate(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder only returns ContestViewHolder.
        ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
        // Matches the displayed label, so the "Market Open" text set during binding must stay
        // identical to this string.
        if (contestViewHolder.marketStatus.getText()
                .toString()
                .equals("Market Open")) {
            contestViewHolder.icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.imageroundede));
        }


    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return contests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is reused only for the same position.
        return position;
    }

    /**
     * Inner class, so it reads the adapter's context and visibilityMode when it is constructed.
     */
    public class ContestViewHolder extends RecyclerView.ViewHolder {

        public TextView contestName;
        public TextView openTime;
        public TextView closeTime;
        public TextView winNumber;
        public ImageView icon;
        public ImageView resultChart;
        public TextView marketStatus;
        /**
         * Null until a bind reaches the scheduling step, and from then on it holds the Timer of
         * the latest such bind.
         */
        public Timer timer;
        /**
         * Set only when a bind shows the row open. A later closed bind keeps the old reference,
         * whose callbacks were removed at the start of that bind.
         */
        public ColorBlinker blinker;

        public ContestViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each lookup assumes context_rowfile has the id. A missing icon, status or chart view
            // leaves its field null, and the visibility code below then throws.
            icon = itemView.findViewById(R.id.ID_CircleImageViewRow);
            contestName = itemView.findViewById(R.id.ID_NameRow);
            openTime = itemView.findViewById(R.id.ID_Opentime);
            closeTime = itemView.findViewById(R.id.Id_Closingtime);
            LinearLayout layout = itemView.findViewById(R.id.contestCardView);
            winNumber = itemView.findViewById(R.id.contestWinNumberTxtView);
            marketStatus = itemView.findViewById(R.id.marketClosedTxtView);
            resultChart = itemView.findViewById(R.id.Id_Resultchart);
            // Reads the stored user's verify flag from the "Play prefs" preferences each time
            // a holder is created.
            if (new UserDataStore(context.getSharedPreferences("Play prefs", Context.MODE_PRIVATE)).getUser().verify.equals("1")) {
                icon.setVisibility(View.VISIBLE);
                marketStatus.setVisibility(View.VISIBLE);
                resultChart.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                marketStatus.setVisibility(View.GONE);
                resultChart.setVisibility(View.GONE);
            }
            // This runs after the stored-user check and sets the same three views, so
            // visibilityMode decides the final state. It must not be null.
            if (visibilityMode.equals("1")) {
                icon.setVisibility(View.VISIBLE);
                marketStatus.setVisibility(View.VISIBLE);
                resultChart.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                marketStatus.setVisibility(View.GONE);
                resultChart.setVisibility(View.GONE);
            }
        }
    }
}
