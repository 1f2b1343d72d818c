/*
 * Each run paints the holder's marketStatus text with the next entry of colors, wrapping at the
 * end. indices[0] is the shared step counter, and the adapter argument is not kept.
 */
package app.adapters;

public class ColorCycleRunnable implements Runnable {
    public final int[] indices;
    public final int[] colors;
    public final MainContestAdapter.ContestViewHolder holder;

    public ColorCycleRunnable(MainContestAdapter adapter, int[] indices, int[] colors,
                              MainContestAdapter.ContestViewHolder holder) {
        this.indices = indices;
        this.colors = colors;
        this.holder = holder;
    }

    @Override
    public void run() {

        // Reducing first keeps the index in range; with 3 colours and indices[0] at 3 it becomes
        // 0.
        indices[0] = indices[0] % colors.length;

        // Update the color of the view
        holder.marketStatus.setTextColor(colors[indices[0]]);

        indices[0]++;
    }
}
