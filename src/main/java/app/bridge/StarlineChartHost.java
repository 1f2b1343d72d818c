package app.bridge;

/**
 * Marks the screen that hosts the Starline chart. ChartLayoutListener casts it back to
 * PlayStarLineChartActivity.
 */
public interface StarlineChartHost {
}
