/*
 * Each timer tick decides whether one Starline contest row shows as open or closed, then updates
 * that row's label, image and tag. The timer thread only posts a Runnable to the activity's UI
 * thread, and all date parsing and view changes happen there. The task is built with a fixed
 * adapter (used for its context), contest and holder. Whatever the holder shows when the task
 * fires is overwritten with this task's contest state.
 */
package app.adapters;

import android.app.Activity;
import android.icu.text.SimpleDateFormat;

import com.alnoro.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

import models.StarlineContest;

/**
 * Timer task that refreshes one row's open or closed state. It runs on the timer's thread, so all
 * view changes are posted to the UI thread.
 */
public class StarlineMarketStatusTask extends TimerTask {
    /**
     * Supplies the closing time string, such as "3:00 PM", and the status flag. Only status "1"
     * can ever show as open.
     */
    public final StarlineContest contest;
    public final StarlineContestAdapter.StarlineContestHolder holder;
    public final StarlineContestAdapter adapter;

    public StarlineMarketStatusTask(StarlineContestAdapter adapter, StarlineContest contest, StarlineContestAdapter.StarlineContestHolder holder) {
        this.adapter = adapter;
        this.contest = contest;
        this.holder = holder;
    }

    @Override
    public void run() {
        ((Activity) adapter.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    // Today's date is put in front of the contest's time to build a full timestamp
                    // for today. For example, time "3:00 PM" becomes today's dd/MM/yyyy followed
                    // by " 3:00 pm".
                    String currentDateString = simpleDateFormatDate.format(new Date());

                    // Uses the same minute-truncated comparison as the click handler, so the label
                    // and the tap behaviour agree on the closing minute.
                    Date closeTime = simpleDateFormat.parse(currentDateString + " " + contest.time.toLowerCase());
                    // Formatting and then reparsing the current time drops seconds and
                    // milliseconds. At 2:59:59 PM the current time is 2:59 PM, which is still
                    // before a 3:00 PM close. At 3:00:30 PM it equals the close time, so before()
                    // is false and the row shows closed.
                    Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));

                    // Any other status, including an empty one, shows closed whatever the time. A
                    // null status throws and is caught below.
                    if (contest.status.equals("1")) {
                        if (currentTime.before(closeTime)) {
                            holder.marketStatusText.setText("Market open");
                            // The open path sets no tag, so a tag left by an earlier closed tick
                            // stays on the image.
                            holder.circleImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.loadpreview));
                        } else {
                            holder.marketStatusText.setText("Market close");
                            // The tag holds "Market" and "closed" split by the platform line
                            // separator. It is only set on the closed paths.
                            holder.circleImage.setTag("Market" + System.getProperty("line.separator") + "closed");
                            holder.circleImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                        }
                    } else {
                        holder.marketStatusText.setText("Market close");
                        holder.circleImage.setTag("Market" + System.getProperty("line.separator") + "closed");
                        holder.circleImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                    }
                } catch (Exception e) {

                    // Any parse or view failure is only printed, and the row keeps what it showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }
}
