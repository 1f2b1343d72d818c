package app.adapters;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alnoro.app.activities.PlayStarLineChartActivity;

import app.bridge.StarlineChartHost;

/**
 * Sizes the date column once, from the first chart cell to finish layout.
 */
public class ChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    public final PlayStarChartAdapter adapter;
    public final LinearLayout layout;

    public ChartLayoutListener(PlayStarChartAdapter adapter, LinearLayout layout)
    {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removed first so the listener runs once per cell, not on every later layout pass.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        StarlineChartHost host = adapter.host;
        int height = layout.getHeight();
        // The host must be a PlayStarLineChartActivity; any other host throws ClassCastException.
        PlayStarLineChartActivity activity = (PlayStarLineChartActivity) host;
        // The date column adapter is set only once, with the height of the first laid-out cell
        if (!activity.chartLoaded)
        {
            activity.chartLoaded = true;
            StarlineChartAdapter dateAdapter = new StarlineChartAdapter(activity, activity.contestSet, height);
            activity.playRecyclerView.setAdapter(dateAdapter);
        }
    }
}
