/*
 * Decides what tapping a starline market row does. It builds a closing time from today's date plus
 * the contest's time and compares it with the current time, using one shared pattern for both. If
 * the contest status is "1" and the current time is before closing, it opens the game-type screen
 * for a result, passing the contest id and time. On every other path it swaps the row icon for the
 * disabled drawable, vibrates for 500 ms and shows a closed-market toast.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.alnoro.app.R;
import com.alnoro.app.activities.NewGametype;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import models.StarlineContest;

public class MarketClickListener implements View.OnClickListener {

    public final StarlineContest contest;
    public final StarlineContestAdapter.StarlineContestHolder holder;
    public final StarlineContestAdapter adapter;

    public MarketClickListener(StarlineContestAdapter adapter, StarlineContest contest, StarlineContestAdapter.StarlineContestHolder holder) {
        this.adapter = adapter;
        this.contest = contest;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        Calendar calendar = Calendar.getInstance();
        // Both instants are parsed with this minute-level pattern, so seconds never affect the
        // comparison.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String currentDateString = simpleDateFormatDate.format(new Date());
        String currentTimeString = simpleDateFormat.format(calendar.getTime());
        Date closeTime;
        Date currentTime = null;
        try {
            // The contest time is lowercased and appended to today's date, so a contest time of
            // "10:30 AM" is parsed as today's date followed by "10:30 am".
            closeTime = simpleDateFormat.parse(currentDateString + " " + contest.time.toLowerCase());
        } catch (ParseException e) {
            e.printStackTrace();
            closeTime = null;
        }
        try {
            // Formatting the current time and parsing it back drops the seconds and milliseconds,
            // leaving the same precision as the closing time.
            currentTime = simpleDateFormat.parse(currentTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // the market can only be entered while it is enabled and before today's closing time
        if (contest.status.equals("1")) {


            if (currentTime.before(closeTime)) {
                Intent intent = new Intent(adapter.context.getApplicationContext(), NewGametype.class);
                intent.putExtra("id", contest.id);
                intent.putExtra("str_time", contest.time);
                // With CLEAR_TOP, if the game-type screen is already in the task, the activities
                // above it are finished rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ((Activity) adapter.context).startActivityForResult(intent, 123456);
                // Returning here is what skips the closed-market toast at the end, which both the
                // disabled and the past-closing paths reach.
                return;
            } else {
                holder.circleImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                Vibrator v = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);

                // Before API 26 only the millisecond overload is available; from API 26 a 500 ms
                // one-shot effect at amplitude 2 is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    v.vibrate(500);
                } else {
                    v.vibrate(VibrationEffect.createOneShot(500, 2));
                }
            }
        } else {holder.circleImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));

            Vibrator v = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                v.vibrate(500);
            } else {
                v.vibrate(VibrationEffect.createOneShot(500, 2));
            }
        }
        Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();
    }
}
