/*
 * Self-rescheduling Runnable that sets the holder's status text color from colors, keeping its
 * position in a one-element array the caller may share.
 */
package app.adapters;

import android.os.Handler;

// Cycles the market status text through the given colors, once per second.
public class ColorBlinker implements Runnable {
    public final int[] index;
    public final int[] colors;
    public final MainContestAdapter.ContestViewHolder holder;
    public final Handler handler;

    public ColorBlinker(MainContestAdapter adapter, int[] index, int[] colors, MainContestAdapter.ContestViewHolder holder, Handler handler) {
        this.index = index;
        this.colors = colors;
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void run() {
        index[0] = index[0] % colors.length;
        holder.marketStatus.setTextColor(colors[index[0]]);
        index[0]++;
        // Reposting itself keeps the cycle going until it is removed from this handler.
        handler.postDelayed(this, 1000);
    }
}
