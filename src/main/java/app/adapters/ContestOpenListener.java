/*
 * On a click, opens PlayChartActivity with the item's id as the "contest_id" extra, started
 * through the adapter's context.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.alnoro.app.activities.PlayChartActivity;

import app.models.ContestItem;

public class ContestOpenListener implements View.OnClickListener {
    public final MainContestAdapter adapter;
    public final ContestItem item;

    public ContestOpenListener(MainContestAdapter adapter, ContestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PlayChartActivity.class);
        intent.putExtra("contest_id", this.item.id);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }
}
