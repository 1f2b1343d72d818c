/*
 * Lists WinHistoryEntry records. Each entry's amount, time, contest name, game type, digit,
 * session and second digit are copied into one winhistoryrowfile row. The row's second-digit block
 * is hidden when the entry's second digit is an empty string.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import models.WinHistoryEntry;

public class WinHistoryAdapter extends RecyclerView.Adapter<WinHistoryAdapter.WinHistoryViewHolder> {

    public Context context;
    public ArrayList<WinHistoryEntry> items;

    public WinHistoryAdapter(Context context, ArrayList<WinHistoryEntry> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public WinHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.winhistoryrowfile, parent, false);

        return new WinHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WinHistoryViewHolder holder, int position) {

        WinHistoryEntry currentItem = items.get(position);
        holder.amount.setText(currentItem.amount);
        holder.time.setText(currentItem.time);
        holder.contestName.setText(currentItem.contestName);
        holder.gameType.setText(currentItem.gameType);
        holder.digit.setText(currentItem.digit);
        // secDigit is written before the check, so the text is already current whenever a reused
        // row shows the block again.
        holder.secDigit.setText(currentItem.secDigit);
        holder.session.setText(currentItem.session);
        // Only an exact empty string hides the block; whitespace counts as present. A null
        // secDigit throws here because equals is called on it.
        if (currentItem.secDigit.equals("")) {
            holder.secDigitLayout.setVisibility(View.GONE);
        } else {
            // Reset to VISIBLE explicitly because a recycled holder may still carry GONE from an
            // earlier row with no second digit.
            holder.secDigitLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WinHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView amount, time, contestName, gameType, digit, secDigit, session;
        /**
         * Hiding this LinearLayout with GONE takes it out of the layout, so the row closes up
         * instead of leaving an empty gap.
         */
        public LinearLayout secDigitLayout;

        public WinHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            amount = itemView.findViewById(R.id.ID_Amountwinhisyoryrow);
            time = itemView.findViewById(R.id.ID_timewinhisyoryrow);
            contestName = itemView.findViewById(R.id.contestnamewin);
            gameType = itemView.findViewById(R.id.gameTypewin);
            digit = itemView.findViewById(R.id.bet_digit);
            secDigit = itemView.findViewById(R.id.bet_secdigit);
            secDigitLayout = itemView.findViewById(R.id.secdigitgone);
            session = itemView.findViewById(R.id.ID_sessionwinhisyoryrow);
        }
    }
}
