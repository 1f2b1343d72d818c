/*
 * Runs as a TimerTask, and each run posts its work to the UI thread of the adapter's context,
 * which must be an Activity. On that thread it compares the current time with the contest's time
 * of day for today, to the minute. When item.status is "1", it installs a fresh click listener on
 * the holder's circle image, and once the time is reached it also switches that image to the
 * deciable drawable. The listener opens gelidesawargametypeactivity only if the time captured on
 * that tick was before the market time. Otherwise it vibrates, shakes the card and shows a closed
 * toast.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alnoro.app.R;
import com.alnoro.app.activities.gelidesawargametypeactivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

import models.GaliContest;

public class ContestTimerTask extends TimerTask {
    public final GelidesawarContestAdapter adapter;
    public final GaliContest item;
    public final GelidesawarContestAdapter.ContestViewHolder holder;

    public ContestTimerTask(GelidesawarContestAdapter adapter, GaliContest item, GelidesawarContestAdapter.ContestViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        ((Activity) this.adapter.context).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                    String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                    String currentTime = sdf.format(now.getTime());
                    // item.time is appended to today's date and parsed with the same h:mm a
                    // pattern. For example, "9:30 PM" becomes today at 21:30. A value that does
                    // not fit makes parse throw, and the catch below skips this tick.
                    final Date marketTime = sdf.parse(currentDate + " " + item.time.toLowerCase());
                    // Formatting and reparsing the current time drops the seconds and
                    // milliseconds, so both Dates sit on whole minutes and equals can match. For
                    // example, 21:30:45 becomes 21:30 and counts as reached.
                    final Date nowTime = sdf.parse(currentTime);

                    // Only status "1" changes anything. For any other status, the image and any
                    // listener set on an earlier tick stay as they were.
                    if(item.status.equals("1")){
                        // Once the time is reached or passed, the image switches to deciable
                        // straight away, before any click.
                        if (nowTime.equals(marketTime) || nowTime.after(marketTime)) {
                            holder.circleImageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                            // The listener keeps this tick's nowTime and marketTime, so it decides
                            // from the time of the tick, not of the click. Here nowTime is never
                            // before marketTime, so a click always ends in the closed path.
                            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                     // The status is read again at click time, so a change to the
                                     // item after this tick is seen.
                                     if (item.status.equals("1")) {
                                        if (nowTime.before(marketTime)) {
                                            // The intent is built from the application context but
                                            // started through the Activity with request code
                                            // 12345, so the result returns to that Activity. The
                                            // "id" and "str_time" extras carry the contest id and
                                            // its raw time text.
                                            Intent intent = new Intent(adapter.context.getApplicationContext(), gelidesawargametypeactivity.class);
                                            intent.putExtra("id", item.id);
                                            intent.putExtra("str_time", item.time);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ((Activity) adapter.context).startActivityForResult(intent, 12345);
                                            // The return skips the shake and toast below, which
                                            // every other path reaches.
                                            return;
                                        } else {
                                            holder.circleImageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                                            Vibrator vibe = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                // This is a 500 ms one-shot at amplitude 2 on the 1
                                                // to 255 scale. Versions before O use the plain 500
                                                // ms call instead.
                                                vibe.vibrate(VibrationEffect.createOneShot(500, 2));
                                            } else {
                                                vibe.vibrate(500);
                                            }
                                        }
                                    } else {
                                        holder.circleImageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                                        Vibrator vibe = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            vibe.vibrate(VibrationEffect.createOneShot(500, 2));
                                        } else {
                                            vibe.vibrate(500);
                                        }
                                    }
                                    // Both closed paths, the time passed and the status no longer
                                    // "1", end here with the shake and the toast.
                                    Animation anim = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(), R.anim.shake);
                                    holder.cardView.startAnimation(anim);
                                    Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            // Before the market time the drawable is left as it is. The captured
                            // nowTime is before marketTime here, so a click opens the game screen
                            // while the status is still "1".
                            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (item.status.equals("1")) {
                                        if (nowTime.before(marketTime)) {
                                            Intent intent = new Intent(adapter.context.getApplicationContext(), gelidesawargametypeactivity.class);
                                            intent.putExtra("id", item.id);
                                            intent.putExtra("str_time", item.time);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ((Activity) adapter.context).startActivityForResult(intent, 12345);
                                            return;
                                        } else {
                                            holder.circleImageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                                            Vibrator vibe = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                vibe.vibrate(VibrationEffect.createOneShot(500, 2));
                                            } else {
                                                vibe.vibrate(500);
                                            }
                                        }
                                    } else {
                                        holder.circleImageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.deciable));
                                        Vibrator vibe = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            vibe.vibrate(VibrationEffect.createOneShot(500, 2));
                                        } else {
                                            vibe.vibrate(500);
                                        }
                                    }
                                    Animation anim = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(), R.anim.shake);
                                    holder.cardView.startAnimation(anim);
                                    Toast.makeText(adapter.context, "Market is closed right now", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed; the image and listener keep whatever the last
                    // successful tick set.
                    e.printStackTrace();
                }
            }
        });
    }
}
