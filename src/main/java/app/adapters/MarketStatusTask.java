/*
 * Timer task that, on each run, moves onto the adapter's Activity UI thread, compares the current
 * minute with closeTime, and rewires one row of MainContestAdapter. At or past closeTime it
 * restyles the row as closed before installing its click listener; earlier it installs an
 * identical listener without restyling. The listener re-derives today's closing moment from
 * contest.closeTime at click time. It opens PlayGameTypeActivity when contest.status is "1" and
 * that moment is still ahead, and otherwise signals a closed market with vibration, a toast and a
 * delayed red status color. Each run replaces the icon's previous listener, so only the newest one
 * is active.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alnoro.app.R;
import com.alnoro.app.activities.PlayGameTypeActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

import app.models.ContestItem;

// Runs every second: once the closing time has passed, marks the row as closed; always refreshes the icon's click action.
public class MarketStatusTask extends TimerTask {
    /**
     * Its context is used for views, resources, system services and as the Activity that starts
     * the play screen, so it must be an Activity.
     */
    public final MainContestAdapter adapter;
    /**
     * Compared at minute precision, since the current time is truncated to whole minutes before
     * the check.
     */
    public final Date closeTime;
    public final MainContestAdapter.ContestViewHolder holder;
    public final ContestItem contest;

    public MarketStatusTask(MainContestAdapter adapter, Date closeTime, MainContestAdapter.ContestViewHolder holder, ContestItem contest) {
        this.adapter = adapter;
        this.closeTime = closeTime;
        this.holder = holder;
        this.contest = contest;
    }

    /**
     * TimerTask runs on the timer's background thread, so all view work is posted to the UI
     * thread; the cast throws ClassCastException outside the try block if the context isn't an
     * Activity.
     */
    @Override
    public void run() {
        ((Activity) adapter.context).runOnUiThread(new Runnable() {
            @SuppressLint("SimpleDateFormat")
            public void run() {
                // Any exception in this run, such as a parse failure, only prints a stack trace
                // and leaves the row as it was until the next run.
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Formatting and then parsing with this minute-level pattern drops seconds and
                    // milliseconds, e.g. 9:29:58.400 pm becomes 9:29:00.000 pm, so the comparison
                    // below works on whole minutes in the default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                    String time = simpleDateFormat.format(calendar.getTime());

                    Date now = simpleDateFormat.parse(time);
                    // Equal-or-after is the same as not before: with closeTime 9:30 pm, the row
                    // switches to closed throughout the 9:30 minute and later.
                    if (now.equals(closeTime) || now.after(closeTime)) {


                        holder.marketStatus.setText("Market close");
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.deciable));
                        // Removing the animation leaves the closed icon static.
                        holder.icon.setAnimation(null);


                        // The no-argument Handler binds to the current thread's Looper, which is
                        // the UI thread here because this code runs inside runOnUiThread.
                        Handler handler = new Handler();
                        int delay = 2000; //milliseconds
                        // Both entries are the same red, so whichever index is picked the text
                        // turns red.
                        final int[] colors = {0xFFFF0000, 0xFFFF0000};
                        final int[] index = {0};


                        // Runs once after 2000 ms and does not repost itself: index 0 mod 2 is 0,
                        // the text gets colors[0], and index becomes 1.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                index[0] = index[0] % colors.length;
                                holder.marketStatus.setTextColor(colors[index[0]]);
                                index[0]++;
                            }
                        }, delay);

                        // setOnClickListener replaces whatever listener an earlier run installed,
                        // so repeated runs don't stack handlers.
                        holder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

                                // Today's date in dd/MM/yyyy is prefixed to the contest's
                                // time-of-day text so it can be parsed with the full date-and-time
                                // pattern, e.g. a closeTime of "9:30 PM" is parsed as today's date
                                // plus "9:30 pm".
                                String date_str = "dd/MM/yyyy";
                                SimpleDateFormat formatter = new SimpleDateFormat(date_str, Locale.ENGLISH);
                                Date cdate = new Date();
                                String formattedDate = formatter.format(cdate);

                                String nowTime = simpleDateFormat.format(calendar.getTime());
                                Date endTime = null, currentTime = null;


                                try {
                                    simpleDateFormat.parse(formattedDate + " " + contest.openTime.toLowerCase());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A failed parse only prints the trace and leaves endTime null;
                                // currentTime below behaves the same way.
                                try {
                                    endTime = simpleDateFormat.parse(formattedDate + " " + contest.closeTime.toLowerCase());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Round-tripping the current time through the pattern
                                    // truncates it to the minute, matching endTime's precision.
                                    currentTime = simpleDateFormat.parse(nowTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Only the exact string "1" can reach the play screen; any other
                                // status goes straight to the closed feedback below.
                                if (contest.status
                                        .equals("1")) {
                                    // Strictly before: a click during the closing minute itself
                                    // compares equal and is refused, e.g. close 9:30 pm and a
                                    // click at 9:30:45 pm.
                                    if (currentTime
                                            .before(endTime)) {
                                        // The play screen receives the contest id and the raw open
                                        // and close strings, and the result comes back to the
                                        // Activity's onActivityResult with request code 1234.
                                        Intent playIntent = new Intent(adapter.context, PlayGameTypeActivity.class);
                                        playIntent.putExtra("contest_id", contest.id);
                                        playIntent.putExtra("str_time", contest.openTime);
                                        playIntent.putExtra("end_time", contest.closeTime);
                                        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ((Activity) adapter.context).startActivityForResult(playIntent, 1234);
                                    } else {
                                        // Animation, closed icon, vibration, orange status text
                                        // and a toast give immediate feedback that the market has
                                        // closed.
                                        holder.icon.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.imageroundededecimal));
                                        holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.deciable));

                                        Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // One 500 ms pulse at amplitude 2 on the 1 to 255
                                            // scale; devices below API 26 use the older
                                            // duration-only call.
                                            vibrator.vibrate(VibrationEffect.createOneShot(500, 2));
                                        } else {
                                            //deprecated in API 26
                                            vibrator.vibrate(500);
                                        }

                                        holder.marketStatus.setText("Market closing");
                                        // The orange set here lasts about 2 seconds, until the
                                        // delayed runnable below turns the text red.
                                        holder.marketStatus.setTextColor(Color.parseColor("#E64A19"));
                                        Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();

                                        Handler handler = new Handler();
                                        final int[] colors = {0xFFFF0000, 0xFFFF0000};
                                        final int[] index = {0};
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                index[0] = index[0] % colors.length;
                                                holder.marketStatus.setTextColor(colors[index[0]]);
                                                index[0]++;
                                            }
                                        }, 2000);
                                    }
                                } else {
                                    // Statuses other than "1" get the closed icon, vibration,
                                    // toast and delayed red text, but no animation and no status
                                    // text change.
                                    holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.deciable));
                                    Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        vibrator.vibrate(VibrationEffect.createOneShot(500, 2));
                                    } else {
                                        //deprecated in API 26
                                        vibrator.vibrate(500);
                                    }
                                    Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();

                                    Handler handler = new Handler();
                                    final int[] colors = {0xFFFF0000, 0xFFFF0000};
                                    final int[] index = {0};
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            index[0] = index[0] % colors.length;
                                            holder.marketStatus.setTextColor(colors[index[0]]);
                                            index[0]++;
                                        }
                                    }, 2000);


                                }

                            }
                        });
                    } else {

                // Before closeTime the row is not restyled, yet the same listener is installed, so
                // the status and close time are still checked at the moment of the click.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

                        String date_str = "dd/MM/yyyy";
                        SimpleDateFormat formatter = new SimpleDateFormat(date_str, Locale.ENGLISH);
                        Date cdate = new Date();
                        String formattedDate = formatter.format(cdate);

                        String nowTime = simpleDateFormat.format(calendar.getTime());
                        Date endTime = null, currentTime = null;


                        try {
                            simpleDateFormat.parse(formattedDate + " " + contest.openTime.toLowerCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endTime = simpleDateFormat.parse(formattedDate + " " + contest.closeTime.toLowerCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            currentTime = simpleDateFormat.parse(nowTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (contest.status
                                .equals("1")) {
                            // The row can still look open here while this check refuses play, if
                            // the close minute arrives between the last task run and the click.
                            if (currentTime
                                    .before(endTime)) {
                                Intent playIntent = new Intent(adapter.context, PlayGameTypeActivity.class);
                                playIntent.putExtra("contest_id", contest.id);
                                playIntent.putExtra("str_time", contest.openTime);
                                playIntent.putExtra("end_time", contest.closeTime);
                                playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) adapter.context).startActivityForResult(playIntent, 1234);
                            } else {
                                holder.icon.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.imageroundededecimal));
                                holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.deciable));

                                Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(500, 2));
                                } else {
                                    //deprecated in API 26
                                    vibrator.vibrate(500);
                                }
                                // Status text is changed only in this branch; the branch for other
                                // statuses below leaves the existing text and only recolors it
                                // after 2 s.
                                holder.marketStatus.setText("Market closing");
                                holder.marketStatus.setTextColor(Color.parseColor("#E64A19"));
                                Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();

                                Handler handler = new Handler();
                                final int[] colors = {0xFFFF0000, 0xFFFF0000};
                                final int[] index = {0};
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        index[0] = index[0] % colors.length;
                                        holder.marketStatus.setTextColor(colors[index[0]]);
                                        index[0]++;
                                    }
                                }, 2000);
                            }
                        } else {
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.deciable));
                            Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(500, 2));
                            } else {
                                //deprecated in API 26
                                vibrator.vibrate(500);
                            }
                            Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();

                            Handler handler = new Handler();
                            final int[] colors = {0xFFFF0000, 0xFFFF0000};
                            final int[] index = {0};
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    index[0] = index[0] % colors.length;
                                    holder.marketStatus.setTextColor(colors[index[0]]);
                                    index[0]++;
                                }
                            }, 2000);

                        }
                    }
                });

                    }
                } catch (Exception e) {
                    // Catches failures from this run only; exceptions thrown later inside a click
                    // listener are not covered by this try.
                    e.printStackTrace();
                }


            }
        });
    }
}
