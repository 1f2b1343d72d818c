/*
 * Removes one pending bet when its control is tapped. It adds that bet's points back to the
 * hosting betting activity's wallet balance and deletes the bet from the pending list. It then
 * replaces the recycler view's adapter with a new one built over the shortened list.
 */
package app.adapters;

import android.view.View;

import com.alnoro.app.activities.PlayBettingActivity;

public class BetRemoveClickListener implements View.OnClickListener {

    public final ProceedAdapter adapter;
    public final int position;

    public BetRemoveClickListener(ProceedAdapter adapter,  int position ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BetEventListener listener=adapter.bidListener;
        // The adapter's listener must be the betting activity itself, because this cast throws
        // ClassCastException for any other listener type.
        PlayBettingActivity activity = (PlayBettingActivity) listener;

        if (!activity.pendingBets.isEmpty()) {
            // give the removed bet's amount back to the balance
            activity.walletBalanceInt += Integer.parseInt(activity.pendingBets.get(position).points);
            activity.pendingBets.remove(position);

            activity.betAdapter = new ProceedAdapter(activity.getApplicationContext(), activity.pendingBets, activity);
            activity.proceedRecyclerView.setAdapter(activity.betAdapter);
        }
    }
}
